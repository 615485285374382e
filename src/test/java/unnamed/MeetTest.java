/*
 * Robolectric tests of the meet tab: its day cards, greets paid with coins, the greet wait queue,
 * receiving greets, the filter screen, the coin count and loss of network. openMeet logs in and
 * sends a connectivity broadcast, which makes the tab load its pager. pager, card and current then
 * reach a ViewPagerItemView through the ViewPagerAdapter's itemViews, by position or by user name.
 * ViewPagerItemView's static getters give each card's buttons, edits and dialogs. Tests set server
 * records (coins, greets, idcard_review, seed) before logging in and read them back afterwards.
 * The page count passed to openMeet includes the cover card at position 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.content.Context;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.easemob.chatuidemo.UserSteps;
import com.easemob.chatuidemo.activity.IdCardActivity;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.MeetSetActivity;
import com.easemob.chatuidemo.activity.SettingAccountActivity;
import com.easemob.chatuidemo.activity.UserHomePageActivity;
import com.easemob.chatuidemo.activity.ViewPagerItemView;
import com.pridatra.together.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MeetTest extends UserSteps {

	/** Logs in and lets the meet tab load on the connected broadcast, as the system sends it. */
	MainActivity openMeet(String email, String password, int pages) {
		MainActivity main = loginAs(email, password);
		// The broadcast carries no extras, so the tab reacts to the action alone.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The caller gives the expected card count; while a different count is showing, the wait
		// goes on.
		waitUntil(() -> pager(main).getAdapter().getCount() == pages);
		return main;
	}

	static ViewPager pager(MainActivity main) {
		return (ViewPager) main.findViewById(R.id.viewpager);
	}

	/** Pages to the card of the user with this name. */
	static ViewPagerItemView card(MainActivity main, String name) {
		ViewPager pager = pager(main);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			// An always-true wait lies between setting the page and reading itemViews, so the
			// helper's waiting step runs before the card at that position is read.
			waitUntil(() -> true);
			ViewPagerItemView card = (ViewPagerItemView) ((ViewPagerAdapter) pager.getAdapter()).itemViews.get(i);
			// optString gives an empty string for a missing name, so a card without one never
			// matches.
			if (name.equals(ViewPagerItemView.getUser(card).optString("name"))) {
				return card;
			}
		}
		// If no page holds a card with that name, the test fails.
		throw new AssertionError("no card of " + name);
	}

	static String mainButton(ViewPagerItemView card) {
		return ViewPagerItemView.getMainButton(card).getText().toString();
	}

	@Test
	public void theDayCardsShowTheCoverGreeterAndTheOtherGenderOfOtherColleges() throws Exception {
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		// txt_num shows the user's coins, 100 in this setup.
		assertEquals("100", ((TextView) main.findViewById(R.id.txt_num)).getText().toString());
		// Position 0 is the cover card. It holds the greeter, and its main button offers to
		// receive.
		ViewPagerItemView cover = (ViewPagerItemView) ((ViewPagerAdapter) pager(main).getAdapter()).itemViews.get(0);
		assertEquals("莉莉", ViewPagerItemView.getUser(cover).getString("name"));
		assertEquals("接收", mainButton(cover));
		ViewPagerItemView card = card(main, "韩梅梅");
		// The main button's text is set after the card appears, so it is waited for.
		waitUntil(() -> mainButton(card).equals("招呼"));
		assertEquals("清华大学", ((TextView) card.findViewById(R.id.txt_school)).getText().toString());
		// Left and right move the pager one page back and then forward again from the card's
		// position.
		int at = pager(main).getCurrentItem();
		card.findViewById(R.id.btn_left).performClick();
		assertEquals(at - 1, pager(main).getCurrentItem());
		card.findViewById(R.id.btn_right).performClick();
		assertEquals(at, pager(main).getCurrentItem());

		// Tapping the album image opens the user's home page, which must show the name and the
		// school.
		card.findViewById(R.id.album_imgview).performClick();
		UserHomePageActivity home = nextScreen(main, UserHomePageActivity.class);
		waitUntil(() -> shows(home).contains("韩梅梅") && shows(home).contains("清华大学"));
	}

	@Test
	public void aGreetNeedsTheCoinsAndATextThenWaitsInTheQueue() throws Exception {
		// With 5 coins, the greet at spinner index 2 is refused for lack of coins. Index 1 costs
		// exactly 5, so the balance ends at 0.
		server.users.get(1).put("coins", 5);
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		ViewPagerItemView card = card(main, "韩梅梅");
		waitUntil(() -> mainButton(card).equals("招呼"));

		ViewPagerItemView.getMainButton(card).performClick();
		assertTrue(ViewPagerItemView.getGreetDialog(card).isShowing());
		card.greetSpinner.setSelection(2);
		ViewPagerItemView.getGreetEdit(card).setText("你好");
		ViewPagerItemView.getGreetOkButton(card).performClick();
		waitForToast("对不起，您的巧约币不足");

		ViewPagerItemView.getMainButton(card).performClick();
		card.greetSpinner.setSelection(1);
		ViewPagerItemView.getGreetEdit(card).setText("");
		ViewPagerItemView.getGreetOkButton(card).performClick();
		waitForToast("打招呼文字不能为空");
		// Neither refused greet reached the server, which still holds its 2 seeded greets.
		assertEquals(2, server.greets.size());

		ViewPagerItemView.getMainButton(card).performClick();
		ViewPagerItemView.getGreetEdit(card).setText("你好");
		ViewPagerItemView.getGreetOkButton(card).performClick();
		// The saved greet is second in the recipient's queue, and the button text ends with a
		// space. It is stored as greet 3 with the text typed.
		waitUntil(() -> mainButton(card).equals("第2位 "));
		waitUntil(() -> ((TextView) main.findViewById(R.id.txt_num)).getText().toString().equals("0"));
		assertEquals(0, server.users.get(1).getInt("coins"));
		assertEquals("你好", server.greets.get(3).getString("text"));
	}

	@Test
	public void aFreeGreetShowsItsWaitPlace() throws Exception {
		MainActivity main = openMeet("lily@example.com", "444444", 3);
		ViewPagerItemView card = card(main, "吉姆");
		// This user's greet is left at the spinner's default, so it is stored with 0 coins and the
		// coin-to label stays hidden.
		waitUntil(() -> mainButton(card).equals("招呼"));
		ViewPagerItemView.getMainButton(card).performClick();
		ViewPagerItemView.getGreetEdit(card).setText("你好");
		ViewPagerItemView.getGreetOkButton(card).performClick();
		waitUntil(() -> mainButton(card).equals("第1位 "));
		assertEquals(0, server.greets.get(3).getInt("coins"));
		assertEquals(View.GONE, card.findViewById(R.id.txt_coin_to).getVisibility());
	}

	@Test
	public void coinsAddedToAWaitingGreetMoveItUp() throws Exception {
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		ViewPagerItemView card = card(main, "韩梅梅");
		waitUntil(() -> mainButton(card).equals("招呼"));
		ViewPagerItemView.getMainButton(card).performClick();
		card.greetSpinner.setSelection(2);
		ViewPagerItemView.getGreetEdit(card).setText("你好");
		ViewPagerItemView.getGreetOkButton(card).performClick();
		waitUntil(() -> mainButton(card).equals("第2位 "));

		// The main button of a waiting greet shows its place. Adding the coins at index 2 of the
		// add spinner lifts it to place 1.
		ViewPagerItemView.getMainButton(card).performClick();
		assertEquals("你的招呼等候在第 2 位", ViewPagerItemView.getWpText(card).getText().toString());
		card.addCoinSpinner.setSelection(2);
		ViewPagerItemView.getGoOnButton(card).performClick();
		waitUntil(() -> mainButton(card).equals("第1位 "));
		// 100 minus the two payments leaves 70, and the greet now carries 30 coins in all.
		waitUntil(() -> ((TextView) main.findViewById(R.id.txt_num)).getText().toString().equals("70"));
		assertEquals(30, server.greets.get(3).getInt("coins"));
	}

	@Test
	public void theCoverGreetIsReceivedAtOnceOutsideTheFreeWindowThenThroughTheDialog() throws Exception {
		// Greet 3 is an unreceived greet from user 3 to user 1, added before login so that a
		// second receive is waiting.
		server.greets.put(3, new org.json.JSONObject("{id:3,user:3,to_user:1,coins:5,text:'hi',created:'2026-12-12 22:00:00',recved:null}"));
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		ViewPagerItemView cover = (ViewPagerItemView) ((ViewPagerAdapter) pager(main).getAdapter()).itemViews.get(0);
		// The cover's greet is greet 1. It is received at once, and the pager then moves on to
		// user 4's ordinary card.
		ViewPagerItemView.getMainButton(cover).performClick();
		waitUntil(() -> !server.greets.get(1).isNull("recved"));
		waitUntil(() -> ViewPagerItemView.getUser(current(main)).optInt("id") == 4
				&& !ViewPagerItemView.getUser(current(main)).has("iscover"));

		// currentPosition in MeetFragment is where the next greeter's card sits.
		pager(main).setCurrentItem(MeetFragment.instance.currentPosition);
		ViewPagerItemView next = current(main);
		waitUntil(() -> ViewPagerItemView.getUser(next).optInt("id") == 3);
		ViewPagerItemView.getMainButton(next).performClick();
		assertTrue(ViewPagerItemView.getReceiveDialog(next).isShowing());
		// A free receive has just been used, so the dialog counts down about 24 hours. The pattern
		// accepts 23:59 as well as 24:00, since a second may pass.
		assertTrue(((TextView) ViewPagerItemView.getReceiveDialog(next).findViewById(R.id.txt_time)).getText().toString().matches("(23:59|24:00):\\d\\d"));
		ViewPagerItemView.getReceiveDialog(next).findViewById(R.id.btn_recv).performClick();
		waitUntil(() -> !server.greets.get(3).isNull("recved"));
	}

	static ViewPagerItemView current(MainActivity main) {
		// Uses the same settling wait as card before reading the card at the pager's current
		// position.
		waitUntil(() -> true);
		return (ViewPagerItemView) ((ViewPagerAdapter) pager(main).getAdapter()).itemViews.get(pager(main).getCurrentItem());
	}

	@Test
	public void savedFiltersOfAVerifiedStudentChangeTheNextDaysMeetRequest() throws Exception {
		// With idcard_review set to 3, the filter screen shows its save button, unlike the default
		// user in the unverified test.
		server.users.get(1).put("idcard_review", 3);
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		main.findViewById(R.id.btn_set).performClick();
		MeetSetActivity filters = nextScreen(main, MeetSetActivity.class);
		assertEquals(View.VISIBLE, filters.findViewById(R.id.btn_save).getVisibility());
		// The college list follows the chosen university, so it is waited for before and after
		// choosing index 2.
		waitUntil(() -> filters.collegeSpinner.getCount() > 1 && "信息学院".equals(filters.collegeSpinner.getItemAtPosition(1)));
		filters.universitySpinner.setSelection(2);
		waitUntil(() -> filters.collegeSpinner.getCount() > 1 && "计算机系".equals(filters.collegeSpinner.getItemAtPosition(1)));
		((CheckBox) filters.findViewById(R.id.chk_university)).setChecked(true);
		click(filters, "保存");
		waitForToast("筛选条件将在明天生效");

		// The day's users are kept until tomorrow.
		Object today = pager(main).getAdapter();
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// A new broadcast builds a new adapter, but with the same 3 cards.
		waitUntil(() -> pager(main).getAdapter() != today);
		assertEquals(3, pager(main).getAdapter().getCount());

		// Clearing the meeted date makes the next load count as a new day. The saved filter now
		// applies, leaving 2 cards, and one of them is still found by name.
		new AppPrefs(main).clearMeetedDate();
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(() -> pager(main).getAdapter().getCount() == 2);
		card(main, "韩梅梅");
	}

	@Test
	public void filtersSavedWhileTheSchoolListsFailKeepTheProfilesSchool() throws Exception {
		server.users.get(1).put("idcard_review", 3);
		// Without the cities data the school lists cannot load. Saving must then store the
		// university from the user's profile under the MeetSet map of AppPrefs.
		server.seed.remove("cities");
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		main.findViewById(R.id.btn_set).performClick();
		MeetSetActivity filters = nextScreen(main, MeetSetActivity.class);
		waitUntilQuiet();
		click(filters, "保存");
		waitForToast("筛选条件将在明天生效");
		assertEquals("北京大学", new AppPrefs(main).getMap("MeetSet").get("university"));
	}

	@Test
	public void anUnverifiedStudentIsSentFromTheFiltersToTheIdCardCheck() {
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		main.findViewById(R.id.btn_set).performClick();
		MeetSetActivity filters = nextScreen(main, MeetSetActivity.class);
		// Without an idcard_review of 3, save is hidden, and the notice sends the user to the ID
		// card check instead.
		assertEquals(View.GONE, filters.findViewById(R.id.btn_save).getVisibility());
		click(filters, "通过学生证认证后才能设置筛选条件");
		nextScreen(filters, IdCardActivity.class);
	}

	@Test
	public void theCoinCountOpensTheAccount() {
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		// The coin count is itself a link to the account screen.
		main.findViewById(R.id.txt_num).performClick();
		nextScreen(main, SettingAccountActivity.class);
	}

	@Test
	public void lostAndRegainedNetworkIsToldAndReloads() {
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
		// The current mobile info is kept so that the connection can be given back later.
		NetworkInfo mobile = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Mobile is set to disconnected and wifi is removed, so the broadcast finds no network and
		// the tab toasts that.
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitForToast("当前网络不可用，请检查网络");

		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		Object before = pager(main).getAdapter();
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitForToast("网络已恢复正常");
		// Regaining the network reloads the cards, which shows as a new adapter.
		waitUntil(() -> pager(main).getAdapter() != before);
	}

	@Test
	public void aMemberWaitsThreeHoursForTheNextFreeReceive() throws Exception {
		server.users.get(1).put("expired", "2099-01-01");
		MainActivity main = openMeet("lilei@example.com", "123456", 3);
		// Marking a free receive as just used makes a member wait about three hours, so the
		// countdown reads 02:59 or 03:00.
		new AppPrefs(main).setGreetFreeRecvTime();
		ViewPagerItemView cover = current(main);
		ViewPagerItemView.getMainButton(cover).performClick();
		assertTrue(((TextView) ViewPagerItemView.getReceiveDialog(cover).findViewById(R.id.txt_time)).getText().toString().matches("(02:59|03:00):\\d\\d"));
	}
}
