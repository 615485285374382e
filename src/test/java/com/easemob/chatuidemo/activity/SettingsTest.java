/*
 * Robolectric tests of the settings tab and the screens it leads to: the profile header and
 * unread-topic badge, the paged news list, sharing, buying coins and membership, the setup
 * switches and logout, the about page's update check, the rank lists, the guide pages and the
 * WeChat entry. Most tests log in through UserSteps and then tap views by id. They follow each
 * started activity with nextScreen, and then check both the screens and the records in server.
 * Some tests change server's users, topics or seed before logging in to set up their case.
 * openSettings is the shared way in for tests that start on the tab. confirm accepts the dialog
 * that the previous tap opened.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.UserSteps;
import com.easemob.chatuidemo.widget.AutoListView;
import com.pridatra.together.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import unnamed.ChatManager;
import unnamed.MeetFragment;
import unnamed.NewsBlogAdapter;
import unnamed.SettingsFragment;

/**
 * Login, waiting, toast and screen-following steps, and the server records, all come from
 * UserSteps; Robolectric runs the activities on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends UserSteps {

	/**
	 * Logs in, opens the settings tab, and returns only once the email text exists and is
	 * non-empty. A filled email is the sign that the tab has shown the user. findViewById can give
	 * null before the tab's views exist, so null is checked before the cast.
	 */
	MainActivity openSettings(String email, String password) {
		MainActivity main = loginAs(email, password);
		main.findViewById(R.id.btn_setting).performClick();
		waitUntil(() -> main.findViewById(R.id.txt_email) != null
				&& ((TextView) main.findViewById(R.id.txt_email)).getText().length() > 0);
		return main;
	}

	/**
	 * Checks only the most recent dialog, so the caller must have just opened the one it means. A
	 * wrong title fails before any button is pressed.
	 */
	static void confirm(String title) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void theTabShowsTheUserTheMembershipAndTheUnreadTopics() throws Exception {
		// An expiry on user 1, set before login, makes the account a member, so the membership
		// line shows that expiry.
		server.users.get(1).put("expired", "2099-01-01");
		MainActivity main = openSettings("lilei@example.com", "123456");
		assertEquals("李雷", ((TextView) SettingsFragment.instance.getView().findViewById(R.id.txt_name)).getText().toString());
		// The leading space is part of the text the tab writes.
		assertEquals(" 2099-01-01", ((TextView) main.findViewById(R.id.txt_member)).getText().toString());
		TextView badge = (TextView) main.findViewById(R.id.unread_topic_number);
		// The badge is filled after the tab opens, so the test waits for it to show before reading
		// its count.
		waitUntil(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("2", badge.getText().toString());
		main.findViewById(R.id.rl_user).performClick();
		// Tapping the user row opens the home page with the logged-in user's id, "1", as the
		// string extra.
		assertEquals("1", nextScreen(main, UserHomePageActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void theNewsListsTheCitysTopicsByPage() throws Exception {
		// Copies topic 1 twelve times as ids 4 to 15, titled by id, so the city has more than one
		// page of ten. Parsing the text again gives each copy its own object, so changing its id
		// and title leaves topic 1 as it was.
		for (int i = 4; i < 16; i++) {
			server.topics.put(i, new JSONObject(server.topics.get(1).toString()).put("id", i).put("title", "话题" + i));
		}
		MainActivity main = openSettings("lilei@example.com", "123456");
		TextView badge = (TextView) main.findViewById(R.id.unread_topic_number);
		// The badge is waited for here so the later check that it has gone starts from a badge
		// that was shown.
		waitUntil(() -> badge.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.ll_blog).performClick();
		NewsBlogActivity news = nextScreen(main, NewsBlogActivity.class);
		NewsBlogAdapter topics = NewsBlogActivity.getAdapter(news);
		// The first page holds 10 topics, and its top item is the copy with the highest id, 15.
		waitUntil(() -> topics.getCount() == 10);
		assertEquals("话题15", ((JSONObject) topics.getItem(0)).getString("title"));
		// startLoading asks for the next page, which adds the last 4 topics for 14 in all.
		NewsBlogActivity.getListView(news).startLoading();
		waitUntil(() -> topics.getCount() == 14);
		// Having listed the topics, main no longer wants the news tip, and a topic date is stored
		// in the preference store.
		assertFalse(main.showNewsTip);
		assertEquals("2026-12-10 09:00:00", news.preferenceStore.getTopicDate());

		// Topic 16 is added after the list has loaded, so only a refresh can bring it in.
		server.topics.put(16, new JSONObject(server.topics.get(1).toString()).put("id", 16).put("title", "新话题"));
		AutoListView list = NewsBlogActivity.getListView(news);
		// Touch events are fed in by hand: down at y 0, a small move, a long drag to y 2000, and
		// up. The list takes this as a pull to refresh, which the wait below checks.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 10 },
				{ MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } }) {
			// MotionEvent.obtain takes the down time, event time, action, x, y and meta state, so
			// only the action and y change between steps.
			list.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 0, touch[1], 0));
		}
		// A refresh reloads page one, so the count falls back to 10 and the new topic comes first.
		waitUntil(() -> topics.getCount() == 10 && "新话题".equals(((JSONObject) topics.getItem(0)).optString("title")));

		// Back on the tab, the badge is gone.
		news.finish();
		// finish on the news screen does not resume main under Robolectric, so main is paused and
		// resumed by hand to run its resume work again.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		waitUntil(() -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void aShareCarriesTheInviteCode() {
		MainActivity main = openSettings("lilei@example.com", "123456");
		// The shared text carries the invite code, which is the user's id, and a toast tells the
		// user about the coin reward for each friend invited.
		main.findViewById(R.id.ll_social).performClick();
		assertTrue(OnekeyShare.shared.contains("分享巧约: 巧约邀请码： 1"));
		assertEquals("邀请1位朋友注册就送 5枚巧约币哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnpaidOrderCreditsNothingAndAPaidOneTheMonths() throws Exception {
		MainActivity main = openSettings("lilei@example.com", "123456");
		main.findViewById(R.id.ll_account).performClick();
		SettingAccountActivity account = nextScreen(main, SettingAccountActivity.class);
		// PayTask is left unpaid here, so buying 20 coins must toast a failure and leave user 1
		// with the 100 coins it started with.
		account.findViewById(R.id.rl_coin_20).performClick();
		confirm("确认购买");
		waitForToast("支付失败");
		assertEquals(100, server.users.get(1).getInt("coins"));
		// setPaid is static, so it is reset in finally; a failed check would otherwise leave later
		// tests paying successfully.
		try {
			PayTask.setPaid(true);
			account.findViewById(R.id.rl_month_3).performClick();
			confirm("确认购买");
			waitForToast("成功购买3个月会员");
		} finally {
			PayTask.setPaid(false);
		}
		// Membership and the server expiry are only checked after the success toast, and the
		// member flag is waited for because it may be set after that toast.
		waitUntil(DemoApplication::isMember);
		assertFalse(server.users.get(1).isNull("expired"));
	}

	@Test
	public void theSetupSwitchesChangesThePasswordAndLogsOut() throws Exception {
		MainActivity main = openSettings("lilei@example.com", "123456");
		main.findViewById(R.id.ll_config).performClick();
		SetupActivity setup = nextScreen(main, SetupActivity.class);
		// The speaker starts on, shown by the open icon; one tap sets ChatManager's useSpeaker to
		// false and shows the closed icon.
		assertEquals(View.VISIBLE, setup.findViewById(R.id.iv_switch_open_speaker).getVisibility());
		setup.findViewById(R.id.rl_switch_speaker).performClick();
		assertFalse(ChatManager.getInstance().getSettings().useSpeaker);
		assertEquals(View.VISIBLE, setup.findViewById(R.id.iv_switch_close_speaker).getVisibility());
		// ChatManager is reached through getInstance, so the second tap puts the speaker back on.
		setup.findViewById(R.id.rl_switch_speaker).performClick();

		setup.findViewById(R.id.ll_passwd).performClick();
		// The password form is the latest dialog. Two different entries must be refused with a
		// toast and leave the stored password as it was.
		AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.password)).setText("abc");
		((EditText) form.findViewById(R.id.confirm_password)).setText("abd");
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("两次输入的密码不一致");
		// The form is opened again for the second try, and the latest dialog is read again after
		// it.
		setup.findViewById(R.id.ll_passwd).performClick();
		form = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.password)).setText("abc");
		((EditText) form.findViewById(R.id.confirm_password)).setText("abc");
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("密码已修改");
		assertEquals("abc", server.users.get(1).getString("password"));

		// Logging out from setup opens the login screen, and the main screen it came from is
		// finishing too.
		click(setup, "退出登录");
		nextScreen(setup, LoginActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aLogoutEndsTheUsersDayAndContacts() throws Exception {
		// With the first user logged in, the connectivity broadcast starts the meet tab, and four
		// pages show that the day's cards have arrived.
		MainActivity jims = loginAs("jim@example.com", "555555");
		jims.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(() -> ((ViewPager) jims.findViewById(R.id.viewpager)).getAdapter().getCount() == 4);
		// User 4's home page is opened as a stranger while the first user is still logged in.
		ProfileTest.openHome(new Intent().putExtra("id", "4").putExtra("stranger", "true"));
		jims.findViewById(R.id.btn_setting).performClick();
		waitUntil(() -> jims.findViewById(R.id.ll_config) != null);
		jims.findViewById(R.id.ll_config).performClick();
		SetupActivity setup = nextScreen(jims, SetupActivity.class);
		click(setup, "退出登录");
		nextScreen(setup, LoginActivity.class);

		// A second user logs in within the same process. Two pages instead of four show that the
		// meet list was rebuilt for this login. The first user now appears in that list, and user
		// 4's page hides the chat row.
		MainActivity lucys = loginAs("lucy@example.com", "333333");
		lucys.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(() -> ((ViewPager) lucys.findViewById(R.id.viewpager)).getAdapter().getCount() == 2);
		assertEquals("吉姆", MeetFragment.instance.meetUsers.getJSONObject(1).getString("name"));
		assertEquals(View.GONE, ProfileTest.openHome("4").findViewById(R.id.ll_chat).getVisibility());
	}

	@Test
	public void theAboutPageChecksDownloadsAndInstallsTheUpdate() throws Exception {
		// External storage is marked mounted before the check, and the install intent's file must
		// then exist on disk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = openSettings("lilei@example.com", "123456");
		main.findViewById(R.id.ll_about).performClick();
		SettingAboutActivity about = nextScreen(main, SettingAboutActivity.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
		about.findViewById(R.id.ll_update).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Accepting the update dialog downloads the package. The install is then started with the
		// package-archive MIME type and the downloaded file as its data.
		confirm("软件更新");
		waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).exists());

		// With the server's version set to 1, a second check must report that the app is already
		// the newest.
		server.seed.getJSONObject("app").put("version", 1);
		about.findViewById(R.id.ll_update).performClick();
		waitForToast("已经是最新版本");

		about.findViewById(R.id.ll_agreement).performClick();
		nextScreen(about, UserAgreementActivity.class);
		about.findViewById(R.id.ll_feedback).performClick();
		assertEquals("mailto:feedback@mail.example", shadowOf(about).getNextStartedActivity().getData().toString());
		// checkActivities(true) makes startActivity fail for an intent that no activity resolves,
		// so the second feedback tap takes the no-mail-app path and toasts.
		shadowOf(about.getApplication()).checkActivities(true);
		about.findViewById(R.id.ll_feedback).performClick();
		waitForToast("没有可以发送邮件的应用");
		about.findViewById(R.id.ll_exit).performClick();
		// Exit finishes both the about screen and main.
		assertTrue(about.isFinishing() && main.isFinishing());
	}

	@Test
	public void theRankListsTheOtherGenderByGreetsAndSwitches() throws Exception {
		loginAs("lilei@example.com", "123456");
		// The rank screen is built straight after login. For this user it opens on the list of the
		// other gender, whose title is checked.
		RankActivity rank = Robolectric.setupActivity(RankActivity.class);
		assertEquals("巧约女神榜", ((TextView) rank.findViewById(R.id.txt_title)).getText().toString());
		waitUntil(() -> rank.ranks != null && rank.ranks.length() == 3);
		assertEquals("韩梅梅", rank.ranks.getJSONObject(0).getString("name"));
		ListView list = RankActivity.getRankList(rank);
		// Rows number their names from 1.
		assertEquals("1. 韩梅梅", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

		// Switching lists reloads ranks. The wait checks both the size and the first name, because
		// the old list could still be showing.
		click(rank, "男神榜");
		waitUntil(() -> rank.ranks.length() == 2 && "李雷".equals(rank.ranks.optJSONObject(0).optString("name")));
		click(rank, "规则");
		assertEquals("排行规则", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		click(rank, "分享");
		assertTrue(OnekeyShare.shared.contains("分享巧约: 巧约男神榜"));
		// Clicking position 1 opens that row's user, id 5.
		list.performItemClick(null, 1, 1);
		assertEquals("5", nextScreen(rank, UserHomePageActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void theGuidePagesLeadToTheLogin() {
		GuidePageActivity guide = Robolectric.setupActivity(GuidePageActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		View lastDot = ((android.view.ViewGroup) guide.findViewById(R.id.ll)).getChildAt(3);
		// The fourth dot moves the pager to index 3, counting from zero, disables that dot and
		// toasts the hint to tap and enter.
		lastDot.performClick();
		assertEquals(3, pager.getCurrentItem());
		assertFalse(lastDot.isEnabled());
		assertEquals("点击进入", ShadowToast.getTextOfLatestToast());
		// The pager's pages exist only after it has laid them out. Which child is the last page is
		// not fixed, so every child is clicked, and one of them opens the login screen.
		waitUntil(() -> pager.getChildCount() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
		nextScreen(guide, LoginActivity.class);
	}

	@Test
	public void theWeChatScreensShareAndShowTheMessage() {
		// The social screen shares the current user's id as the invite code.
		SettingSocialActivity social = Robolectric.setupActivity(SettingSocialActivity.class);
		social.findViewById(R.id.ll_weixin).performClick();
		assertTrue(OnekeyShare.shared.contains("分享巧约: 巧约邀请码： " + DemoApplication.currentUserId));
		WXEntryActivity wechat = Robolectric.setupActivity(WXEntryActivity.class);
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = new WXAppExtendObject();
		((WXAppExtendObject) message.mediaObject).extInfo = "来自微信";
		// A message whose media object is an app-extend object should have its extInfo shown as a
		// toast.
		wechat.onShowMessageFromWXReq(message);
		assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
	}
}
