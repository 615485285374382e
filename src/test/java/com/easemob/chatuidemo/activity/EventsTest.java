/*
 * Robolectric tests that drive the playdate screens against the fake `server` of the base steps.
 * They cover listing, paging and filtering open events, event detail comments, enrolment and
 * cancellation, the poster designating one invitee, publishing an event from the schedule, the
 * location fix, and view recycling in three adapters. Tests seed or change `server` maps either
 * before logging in or after it, which decides whether the first load sees the change.
 * `openPlaydate` must run first, because `openEvent` and the schedule steps read the static
 * `InviteActivity.instance` and `ScheduleActivity.instance` it waits for.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.UserSteps;
import com.easemob.chatuidemo.location.GetLocation;
import com.pridatra.together.R;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DesignateAdapter;
import unnamed.InviteAdapter;
import unnamed.ScheduleAdapter;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends UserSteps {

	/** Logs in and opens the playdate tab, where the open events and the schedule load. */
	MainActivity openPlaydate(String email, String password) {
		MainActivity main = loginAs(email, password);
		main.findViewById(R.id.btn_conversation).performClick();
		// Both tab screens load asynchronously and publish static instances, so this waits for
		// each instance and for at least one row in each adapter before anything clicks them.
		waitUntil(() -> InviteActivity.instance != null && ScheduleActivity.instance != null
				&& InviteActivity.getEventAdapter(InviteActivity.instance).getCount() > 0
				&& ScheduleActivity.getAdapter(ScheduleActivity.instance).getCount() > 0);
		// The filters load the first page too, as they are laid out.
		waitUntilQuiet();
		return main;
	}

	/**
	 * Joins each row's "title" with a trailing semicolon, so rows "A" and "B" give "A;B;". Each
	 * row is cast to HashMap, so the adapter items must be maps.
	 */
	static String titles(InviteActivity invites) {
		StringBuilder titles = new StringBuilder();
		for (Object row : InviteActivity.getEventAdapter(invites).items) {
			titles.append(((HashMap) row).get("title")).append(";");
		}
		return titles.toString();
	}

	/** Opens the detail of the open event with this title. */
	InviteDetailActivity openEvent(MainActivity main, String title) {
		InviteActivity invites = InviteActivity.instance;
		// Counts the titles before this one: in "A;B;C;", looking for "C" leaves "A;B;", which
		// splits into 2 parts, so row is 2 and the click goes to position 3. The first title
		// leaves an empty prefix, and splitting it still gives one part, which is why the next
		// line treats that case apart and uses position 1.
		int row = titles(invites).substring(0, titles(invites).indexOf(title)).split(";").length;
		invites.eventList.performItemClick(null, titles(invites).startsWith(title) ? 1 : row + 1, 0);
		InviteDetailActivity detail = nextScreen(main, InviteDetailActivity.class);
		// The enter button's label depends on the loaded event and the viewer, so tests may only
		// read it once it is visible with text.
		waitUntil(() -> detail.enterButton.getVisibility() == android.view.View.VISIBLE
				&& detail.enterButton.getText().length() > 0);
		return detail;
	}

	static void confirm(String title) {
		// Takes whatever dialog was shown last, so it must be called right after the click that
		// opens the confirmation, and it fails if the title differs.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void openEventsFilterAndPageAndHideTheOwnCollege() throws Exception {
		// Copies event 3 twelve times as ids 6 to 17 with titles 活动6 to 活动17, which gives more
		// open events than fit on one page.
		for (int i = 6; i < 18; i++) {
			server.events.put(i, new JSONObject(server.events.get(3).toString()).put("id", i).put("title", "活动" + i));
		}
		MainActivity main = openPlaydate("lilei@example.com", "123456");
		InviteActivity invites = InviteActivity.instance;
		// The first page holds ten rows; `startLoading` fetches the next page, and the list
		// settles at sixteen.
		assertEquals(10, InviteActivity.getEventAdapter(invites).getCount());
		invites.eventList.startLoading();
		waitUntil(() -> InviteActivity.getEventAdapter(invites).getCount() == 16);
		// This event is never listed, even after both pages have loaded.
		assertFalse(titles(invites).contains("图书馆自习"));

		// The last title's index is the row count minus one, so this reads the final row, which is
		// the movie event.
		HashMap movie = InviteActivity.getEventAdapter(invites).getItemMap(titles(invites).split(";").length - 1);
		assertEquals("周末一起看电影", movie.get("title"));
		// Builds the view of row 15, the last of the sixteen, to check what the adapter binds from
		// the row map.
		android.view.View row = InviteActivity.getEventAdapter(invites).getView(15, null, invites.eventList);
		assertEquals("韩梅梅", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("电影", ((TextView) row.findViewById(R.id.txt_category)).getText().toString());
		assertEquals("AA制", ((TextView) row.findViewById(R.id.txt_pay)).getText().toString());
		assertTrue(((Button) row.findViewById(R.id.btn_position)).getText().toString().endsWith("km"));

		((Spinner) invites.findViewById(R.id.spn_gender)).setSelection(1);
		// Picking gender filter entry 1 reloads the list down to exactly these two events, in this
		// order.
		waitUntil(() -> titles(invites).equals("一起吃火锅;打篮球;"));
	}

	@Test
	public void theDetailShowsTheCommentsAndTakesAShortOne() throws Exception {
		MainActivity main = openPlaydate("lilei@example.com", "123456");
		InviteDetailActivity detail = openEvent(main, "周末一起看电影");
		// Waits for both the four comment rows and the event's text, since the comments and the
		// header arrive separately.
		waitUntil(() -> InviteDetailActivity.getCommentAdapter(detail).getCount() == 4 && shows(detail).contains("我也想去"));
		assertTrue(shows(detail).contains("周末一起看电影"));

		// This text is over forty characters, so sending it only gives the length toast and the
		// comment count stays at four.
		type(detail, R.id.et_sendmessage, "这是一条非常非常长的评论，超过了四十个字的限制，所以不能发出去，一定要被拒绝才对啊啊啊");
		click(detail, "发送");
		waitForToast("评论字数不能超过40");
		type(detail, R.id.et_sendmessage, "好啊，算我一个");
		click(detail, "发送");
		// The accepted comment adds a fifth row and is stored on the server at index 3 of its
		// comments.
		waitUntil(() -> InviteDetailActivity.getCommentAdapter(detail).getCount() == 5);
		assertEquals("好啊，算我一个", server.comments.get(3).getString("text"));

		// The emoticon icon opens the face panel; the checked icon then closes it, leaving the
		// "more" panel hidden.
		detail.findViewById(R.id.iv_emoticons_normal).performClick();
		assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ll_face_container).getVisibility());
		detail.findViewById(R.id.iv_emoticons_checked).performClick();
		assertEquals(android.view.View.GONE, detail.findViewById(R.id.more).getVisibility());
	}

	@Test
	public void enrolAndCancelTheEnrolmentOfTheOtherGenderOnly() throws Exception {
		MainActivity main = openPlaydate("lilei@example.com", "123456");
		InviteDetailActivity basketball = openEvent(main, "打篮球");
		// The label offers enrolment, but this viewer and event are refused on click with the
		// other-gender toast.
		assertEquals("报名", basketball.enterButton.getText().toString());
		basketball.enterButton.performClick();
		waitForToast("异性才能报名");

		InviteDetailActivity movie = openEvent(main, "周末一起看电影");
		// Enrolling asks for confirmation, then flips the label to cancel and adds the event to
		// the schedule, which grows from one row to two.
		movie.enterButton.performClick();
		confirm("报名确认");
		waitForToast("已成功报名");
		waitUntil(() -> movie.enterButton.getText().toString().equals("取消报名"));
		waitUntil(() -> ScheduleActivity.getAdapter(ScheduleActivity.instance).getCount() == 2);

		// Cancelling reverses both: the label goes back and the schedule drops to one row.
		movie.enterButton.performClick();
		confirm("取消报名确认");
		waitForToast("已取消报名");
		waitUntil(() -> movie.enterButton.getText().toString().equals("报名"));
		waitUntil(() -> ScheduleActivity.getAdapter(ScheduleActivity.instance).getCount() == 1);
	}

	@Test
	public void thePosterPicksOneInviteeAndTheEventCloses() throws Exception {
		MainActivity main = openPlaydate("lilei@example.com", "123456");
		InviteDetailActivity hotpot = openEvent(main, "一起吃火锅");
		// The poster of this event sees the applicant list label, and clicking it opens the
		// designate screen listing two applicants.
		assertEquals("报名单", hotpot.enterButton.getText().toString());
		hotpot.enterButton.performClick();
		InviteDesignateActivity designate = nextScreen(hotpot, InviteDesignateActivity.class);
		waitUntil(() -> designate.listView.getCount() == 2);
		// Clicking a row toggles it, so after two clicks both applicants are chosen, which the
		// invite refuses; clicking row 1 again leaves one.
		designate.listView.performItemClick(designate.listView.getChildAt(0), 0, 0);
		designate.listView.performItemClick(designate.listView.getChildAt(1), 1, 0);
		click(designate, "邀请");
		waitForToast("只能邀请一位小伙伴哦");
		designate.listView.performItemClick(designate.listView.getChildAt(1), 1, 0);
		click(designate, "邀请");
		waitForToast("已发送邀请");
		// Sending the invite sets this event's status to "1" on the server, after which the detail
		// shows it closed and names the invitee.
		assertEquals("1", server.events.get(5).getString("status"));
		waitUntil(() -> hotpot.enterButton.getText().toString().equals("已关闭"));
		waitUntil(() -> shows(hotpot).contains("受邀人： | 韩梅梅"));
	}

	@Test
	public void theInviteeOpensTheClosedEventFromTheSchedule() throws Exception {
		// The enrolment is seeded before login so the schedule lists event 4 for user 3; the event
		// is closed only after login, so the detail opened next loads the closed state.
		server.enrolls.put(4, new JSONObject("{id:4,user:3,event:4}"));
		MainActivity main = openPlaydate("lucy@example.com", "333333");
		server.events.get(4).put("status", "1").put("invite_users", 3);
		ScheduleActivity.instance.listView.performItemClick(null, 1, 0);
		InviteDetailActivity detail = nextScreen(main, InviteDetailActivity.class);
		// A redraw as soon as the invitee is in the header.
		waitUntil(() -> detail.eventData.containsKey("invited_id"));
		InviteDetailActivity.getCommentAdapter(detail).getView(1, null, null);
		waitUntil(() -> detail.enterButton.getText().toString().equals("已关闭"));
		waitUntil(() -> shows(detail).contains("受邀人： | 露西"));
	}

	@Test
	public void aListThatReachedItsEndKeepsItsFooterPastTheLoadTimer() throws Exception {
		openPlaydate("lucy@example.com", "333333");
		assertTrue(shows(ScheduleActivity.instance).contains("已全部加载"));
		// Waits on the wall clock until ten and a half seconds have passed, then checks that the
		// end-of-list footer is still shown.
		long end = System.currentTimeMillis() + 10500;
		waitUntil(() -> System.currentTimeMillis() > end);
		assertTrue(shows(ScheduleActivity.instance).contains("已全部加载"));
	}

	@Test
	public void aNewEventFromTheScheduleAppearsInTheLists() throws Exception {
		MainActivity main = openPlaydate("lilei@example.com", "123456");
		ScheduleActivity schedule = ScheduleActivity.instance;
		schedule.findViewById(R.id.btn_add).performClick();
		AddInviteActivity add = nextScreen(main, AddInviteActivity.class);
		type(add, R.id.edit_title, "看话剧");
		click(add, "发布");
		// Publishing with only a title is refused until a time is chosen.
		waitForToast("请选择时间");

		add.findViewById(R.id.btn_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Picker months are zero-based, so month 0 day 2 with 20:00 becomes the stored "2099-01-02
		// 20:00:00".
		date.updateDate(2099, 0, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		add.findViewById(R.id.btn_time).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(20, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(add, "AA制");
		add.findViewById(R.id.btn_position).performClick();
		BaiduMapActivity map = nextScreen(add, BaiduMapActivity.class);
		waitUntil(() -> shows(map).contains("颐和园路"));
		click(map, "确定");
		// The map screen's result is handed back by hand through the shadow, with the code and
		// intent the map set, so the form gets the chosen position before publishing.
		shadowOf(add).receiveResult(new Intent(add, BaiduMapActivity.class), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		click(add, "发布");
		waitUntil(add::isFinishing);

		// `server.events` is ordered by key, so its last entry is the event just published.
		JSONObject created = server.events.lastEntry().getValue();
		assertEquals("2099-01-02 20:00:00", created.getString("started"));
		assertEquals("1", created.getString("pay"));
		assertEquals("39.9929", created.getString("latitude"));
		// The new event adds a second schedule row at position 1, which opens its detail.
		waitUntil(() -> ScheduleActivity.getAdapter(schedule).getCount() == 2);
		schedule.listView.performItemClick(null, 1, 0);
		InviteDetailActivity detail = nextScreen(main, InviteDetailActivity.class);
		waitUntil(() -> shows(detail).contains("看话剧"));
	}

	@Test
	public void theLocationServiceFillsTheFixAndARowsDistanceOpensTheMap() throws Exception {
		MainActivity main = openPlaydate("lilei@example.com", "123456");
		// Opening the playdate tab starts the location service, and running that service stores
		// the fix in `DemoApplication`'s static coordinates.
		assertEquals(GetLocation.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		GetLocation service = Robolectric.setupService(GetLocation.class);
		waitUntil(() -> "39.9929".equals(DemoApplication.currentLatitude));
		assertEquals("116.3104", DemoApplication.currentLongitude);

		InviteActivity invites = InviteActivity.instance;
		android.view.View row = InviteActivity.getEventAdapter(invites).getView(3, null, invites.eventList);
		// With that fix, row 3 shows its distance as "2.4km", and clicking the distance opens the
		// map at the event's own coordinates.
		assertEquals("2.4km", ((Button) row.findViewById(R.id.btn_position)).getText().toString());
		row.findViewById(R.id.btn_position).performClick();
		BaiduMapActivity map = nextScreen(main, BaiduMapActivity.class);
		assertTrue(shows(map).contains("39.9925, 116.3388"));
	}

	@Test
	public void theInvitedUsersScreenListsTheUsersOfItsExtra() {
		// The extra is a JSON array string with unquoted keys and single quotes, which org.json's
		// parser accepts.
		InvitedUsersActivity invited = Robolectric.buildActivity(InvitedUsersActivity.class, new Intent().putExtra("invite_users",
				"[{id:2,name:'韩梅梅',age:'25',gender:1,university:'清华大学',icon:null}]")).setup().get();
		assertTrue(shows(invited).contains("韩梅梅"));
	}

	/**
	 * Builds the smallest row map the adapters bind: each listed key is "1", pay and category are
	 * "0", and the one latitude argument also fills longitude. The string "null" is passed where a
	 * row has no position.
	 */
	static HashMap<String, String> event(String status, String started, String latitude) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String key : new String[] { "coins", "title", "name", "text", "address", "age", "gender", "university",
				"enroll_num", "read_num", "comment_num", "icon", "user" }) {
			map.put(key, "1");
		}
		map.put("pay", "0");
		map.put("category", "0");
		map.put("status", status);
		map.put("started", started);
		map.put("latitude", latitude);
		map.put("longitude", latitude);
		return map;
	}

	@Test
	public void aRecycledRowShowsItsOwnState() throws Exception {
		MainActivity main = openPlaydate("lilei@example.com", "123456");
		ScheduleAdapter schedule = new ScheduleAdapter(main);
		schedule.addItem(event("1", "2000-01-01 08:00:00", "null"));
		schedule.addItem(event("0", "2099-01-01 08:00:00", "null"));
		// A status "1" row in the past gets the gray background; binding a status "0" future row
		// into the same view must replace it.
		android.view.View row = schedule.getView(0, null, null);
		int gray = main.getResources().getColor(R.color.bg_gray);
		assertEquals(gray, ((ColorDrawable) row.findViewById(R.id.rl_row).getBackground()).getColor());
		schedule.getView(1, row, null);
		assertFalse(((ColorDrawable) row.findViewById(R.id.rl_row).getBackground()).getColor() == gray);

		InviteAdapter invites = new InviteAdapter(main);
		invites.addItem(event("0", "2099-01-01 08:00:00", "39.99"));
		invites.addItem(event("0", "2099-01-01 08:00:00", "null"));
		row = invites.getView(0, null, null);
		// Reusing the view of a row with a position for one whose latitude is "null" must clear
		// the distance text and drop its click listener.
		invites.getView(1, row, null);
		assertEquals("", ((Button) row.findViewById(R.id.btn_position)).getText().toString());
		assertFalse(row.findViewById(R.id.btn_position).hasOnClickListeners());

		InviteDesignateActivity designate = Robolectric.buildActivity(InviteDesignateActivity.class,
				new Intent().putExtra("id", "5")).setup().get();
		DesignateAdapter users = new DesignateAdapter(designate);
		users.addItem(event("0", "", "null"));
		users.addItem(event("0", "", "null"));
		// Index 0 is marked as selected on the screen, so its row is checked, and the recycled
		// view bound to index 1 must come out unchecked.
		designate.selectedUsers.add(0);
		row = users.getView(0, null, null);
		assertTrue(((CheckedTextView) row.findViewById(R.id.checktv_id)).isChecked());
		users.getView(1, row, null);
		assertFalse(((CheckedTextView) row.findViewById(R.id.checktv_id)).isChecked());
	}
}
