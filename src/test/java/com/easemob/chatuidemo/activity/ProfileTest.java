/*
 * Robolectric tests for profile screens: user home pages with their album and profile tabs, follow
 * limits, greeting and chatting, avatar and album uploads, profile edits, registration with the
 * school check, ID card upload, and delivery contact checks. `openHome` builds a home page and
 * waits for its tab activities to publish static instances. Image steps go through `cropped`,
 * which dismisses the chooser and places a stub image where the picker expects its crop output;
 * the test then calls `onActivityResult` itself. Assertions read back the fake `server`'s users,
 * follows and files.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.UserSteps;
import com.pridatra.together.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;
import unnamed.MeetFragment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends UserSteps {

	static UserHomePageActivity openHome(Intent intent) {
		UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
		// The album and profile tabs load with the home page and set static instances, so this
		// waits for both and for the nickname header before returning.
		waitUntil(() -> AlbumActivity.instance != null && EditProfileActivity.instance != null
				&& ((TextView) home.findViewById(R.id.txt_nick)).getText().length() > 0);
		return home;
	}

	static UserHomePageActivity openHome(String id) {
		return openHome(new Intent().putExtra("id", id));
	}

	MainActivity loginWithContacts(String email, String password) {
		MainActivity main = loginAs(email, password);
		// Counts the server's follow pairs whose first element is the logged-in user's id and
		// waits until the app's follow list has that many, so later steps start from a loaded
		// list.
		long follows = server.follows.stream().filter(f -> f[0] == DemoApplication.currentUserId).count();
		waitUntil(() -> DemoApplication.follows.size() == follows);
		return main;
	}

	/** The picker's crop step hands back this image, as the system's crop screen would. */
	static File cropped(Activity screen, com.easemob.chatuidemo.utils.ImagePicker picker, String name) throws Exception {
		// Dismisses the image chooser without choosing, then copies a stub PNG into the image
		// cache under the given name. Files.copy throws if that file already exists, so each name
		// is used once per run.
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("选择图片", shadowOf(chooser).getTitle().toString());
		chooser.dismiss();
		picker.cropFile = new File(DemoApplication.imageCacheDir, name);
		Files.copy(new File("stubs/images/jim_1.png").toPath(), picker.cropFile.toPath());
		return picker.cropFile;
	}

	@Test
	public void aFollowedUsersPageOffersChatAndAStrangersPageAGreet() throws Exception {
		loginWithContacts("jim@example.com", "555555");
		UserHomePageActivity followed = openHome("2");
		assertEquals("韩梅梅", ((TextView) followed.findViewById(R.id.txt_nick)).getText().toString());
		assertEquals(View.VISIBLE, followed.findViewById(R.id.ll_chat).getVisibility());
		assertEquals("取消关注", followed.followButton.getText().toString());
		// The followed user's album holds two photos, and the profile tab shows her university.
		assertEquals(2, AlbumActivity.instance.photoList.photos.size());
		assertEquals("清华大学", ((TextView) EditProfileActivity.instance.findViewById(R.id.txt_university)).getText().toString());
		// Tapping the profile tab button moves the pager to page 1.
		followed.findViewById(R.id.lay_Group).performClick();
		assertEquals(1, ((ViewPager) followed.findViewById(R.id.mViewPager)).getCurrentItem());

		// The tab pages follow the home page through its life.
		Activity profile = EditProfileActivity.instance;
		assertTrue(profile.isResumed());
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(followed);
		assertTrue(profile.isDestroyed());

		// A page for user 3, who is not followed here, shows the greet action and hides chat.
		UserHomePageActivity stranger = openHome("3");
		assertEquals(View.VISIBLE, stranger.findViewById(R.id.ll_greet).getVisibility());
		assertEquals(View.GONE, stranger.findViewById(R.id.ll_chat).getVisibility());
	}

	@Test
	public void unfollowAndFollowFlipTheLabelUpToTenFollows() throws Exception {
		for (int i = 10; i < 19; i++) {
			// Adds nine follow pairs for user 5, so after unfollowing and following user 2 again
			// the app holds ten, and the next follow is refused at that limit.
			server.follows.add(new int[] { 5, i });
		}
		loginWithContacts("jim@example.com", "555555");
		UserHomePageActivity home = openHome("2");
		click(home, "取消关注");
		waitForToast("已取消关注");
		assertEquals("关注", home.followButton.getText().toString());
		waitUntil(() -> !DemoApplication.follows.contains("2"));
		click(home, "关注");
		waitForToast("关注后可以长期联系");
		assertEquals("取消关注", home.followButton.getText().toString());
		waitUntil(() -> DemoApplication.follows.size() == 10);

		UserHomePageActivity applicant = openHome(new Intent().putExtra("id", "4").putExtra("stranger", "true"));
		click(applicant, "关注");
		waitForToast("最多只能关注10个人");
		// The refused follow leaves the server with ten follow pairs.
		assertEquals(10, server.follows.size());
	}

	@Test
	public void aGreetFromAHomePageShowsTheUserInTheMeetTab() throws Exception {
		MainActivity main = loginWithContacts("lilei@example.com", "123456");
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ViewPager cards = (ViewPager) main.findViewById(R.id.viewpager);
		// After the connectivity broadcast, the meet pager is awaited until it holds three cards.
		waitUntil(() -> cards.getAdapter().getCount() == 3);
		main.findViewById(R.id.btn_setting).performClick();
		UserHomePageActivity home = openHome("3");
		// Greeting starts the main screen, selects the meet tab, and inserts user 3 as a fourth
		// card at the current page.
		click(home, "打招呼");
		assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.findViewById(R.id.btn_cuteMeet).isSelected());
		assertEquals(4, cards.getAdapter().getCount());
		assertEquals(3, MeetFragment.instance.meetUsers.getJSONObject(cards.getCurrentItem()).getInt("id"));
	}

	@Test
	public void chatFromAHomePageOpensTheChatWithTheUsersChatName() {
		loginWithContacts("jim@example.com", "555555");
		UserHomePageActivity home = openHome("2");
		click(home, "聊天");
		ChatActivity chat = nextScreen(home, ChatActivity.class);
		// The chat screen gets the user's chat name as its "username" extra.
		assertEquals("hanmeimei_example_com", chat.getIntent().getStringExtra("username"));
	}

	@Test
	public void theOwnAvatarAndAlbumPhotosAreUploadedAndTheGallerySetsTheCoverAndDeletes() throws Exception {
		loginWithContacts("lilei@example.com", "123456");
		UserHomePageActivity home = openHome("1");
		home.findViewById(R.id.avatar).performClick();
		cropped(home, home.imagePicker, "IMG_avatar.png");
		// A gallery pick names the picked file by its columns, in whatever order they come.
		Uri picked = Uri.parse("content://gallery.example/images/7");
		// A one-row cursor answers the gallery URI with `_id`, `_display_name` and `_data`
		// columns, and `_data` points at the crop file. After the result below, the picker's
		// `imageFile` equals that crop file.
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList("_id", "_display_name", "_data"));
		row.setResults(new Object[][] { { 7, "IMG_avatar.png", home.imagePicker.cropFile.getPath() } });
		shadowOf(home.getContentResolver()).setCursor(picked, row);
		home.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(home.imagePicker.cropFile, home.imagePicker.imageFile);
		// This result makes the picker upload the crop file, after which the server stores it as
		// the user's icon, keeps the file, and the app's `userInfo` reads the same name.
		home.onActivityResult(1, Activity.RESULT_OK, null);
		waitUntil(() -> "IMG_avatar.png".equals(server.users.get(1).optString("icon")));
		assertTrue(server.files.containsKey("IMG_avatar.png"));
		waitUntil(() -> "IMG_avatar.png".equals(DemoApplication.userInfo.optString("icon")));

		ListView album = (ListView) AlbumActivity.instance.findViewById(R.id.list);
		album.getChildAt(0).findViewById(R.id.imageView2).performClick();
		cropped(home, home.imagePicker, "IMG_photo.png");
		home.onActivityResult(1, Activity.RESULT_OK, null);
		// The new album photo is appended after the existing one in the comma-joined "photo"
		// string, and the first album row then shows its second image view.
		waitUntil(() -> "lilei_1.png,IMG_photo.png".equals(server.users.get(1).optString("photo")));
		waitUntil(() -> album.getChildAt(0).findViewById(R.id.imageView3).getVisibility() == View.VISIBLE);

		// The same image view now opens the gallery at the second of two photos, shown as "2/2".
		album.getChildAt(0).findViewById(R.id.imageView2).performClick();
		GalleryActivity gallery = nextScreen(home, GalleryActivity.class);
		assertEquals("2/2", ((TextView) gallery.findViewById(R.id.txt_num)).getText().toString());
		// Setting the cover moves that photo to the front of the list; deleting from a new gallery
		// then leaves it as the only photo.
		click(gallery, "设为封面");
		waitUntil(gallery::isFinishing);
		assertEquals("IMG_photo.png,lilei_1.png", server.users.get(1).getString("photo"));

		album.getChildAt(0).findViewById(R.id.imageView2).performClick();
		GalleryActivity second = nextScreen(home, GalleryActivity.class);
		click(second, "删除");
		waitUntil(second::isFinishing);
		assertEquals("IMG_photo.png", server.users.get(1).getString("photo"));
		// Waits for pending work before reopening the page, so the album it loads reflects the
		// deletion.
		waitUntilQuiet();
		openHome("1");
		assertEquals(1, AlbumActivity.instance.photoList.photos.size());
	}

	@Test
	public void savedProfileEditsReloadTheHeaderAndANewPageStartsOnTheAlbum() throws Exception {
		loginWithContacts("lilei@example.com", "123456");
		UserHomePageActivity home = openHome("1");
		// Switches to the profile tab, whose nickname field is edited while "保存" is clicked on the
		// home page.
		home.findViewById(R.id.lay_Group).performClick();
		type(EditProfileActivity.instance, R.id.edit_nick, "李雷雷");
		click(home, "保存");
		waitForToast("修改已保存");
		waitUntil(() -> ((TextView) home.findViewById(R.id.txt_nick)).getText().toString().equals("李雷雷"));
		assertEquals("李雷雷", server.users.get(1).getString("name"));

		UserHomePageActivity again = openHome("1");
		// A fresh page opens on the album, so the profile tab button can still be tapped.
		assertTrue(again.findViewById(R.id.lay_Group).isClickable());
	}

	@Test
	public void registrationFillsTheProfileAndTheSchoolThenWelcomes() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.username, "newbie@example.com");
		type(login, R.id.password, "secret");
		click(login, "注册");
		UserInfoActivity info = nextScreen(login, UserInfoActivity.class);
		click(info, "下一步");
		waitForToast("请输入名字");
		type(info, R.id.edit_name, "小明");
		click(info, "下一步");
		waitForToast("请选择性别");
		((Spinner) info.findViewById(R.id.spn_gender)).setSelection(1);
		// A 1980 birthday is refused as not real; once it is replaced with 2005 the form moves on.
		info.birthdayButton.setText("1980-01-01");
		info.findViewById(R.id.avatar).performClick();
		cropped(info, UserInfoActivity.getImagePicker(info), "IMG_icon.png");
		info.onActivityResult(1, Activity.RESULT_OK, null);
		info.findViewById(R.id.photo).performClick();
		cropped(info, UserInfoActivity.getImagePicker(info), "IMG_cover.png");
		info.onActivityResult(1, Activity.RESULT_OK, null);
		// Once both uploads have answered, only the age is refused.
		waitUntil(() -> {
			// Clicks Next until the birthday toast appears, since earlier clicks can be answered
			// by the upload checks.
			click(info, "下一步");
			return "请输入真实生日".equals(ShadowToast.getTextOfLatestToast());
		});
		info.birthdayButton.setText("2005-06-01");
		click(info, "下一步");

		SchoolInfoActivity school = nextScreen(info, SchoolInfoActivity.class);
		Spinner city = (Spinner) school.findViewById(R.id.spn_city);
		Spinner university = (Spinner) school.findViewById(R.id.spn_university);
		Spinner college = (Spinner) school.findViewById(R.id.spn_college);
		// City, university and college are cascading spinners; each selection loads the next list,
		// which reaches three entries before it is picked.
		waitUntil(() -> city.getCount() == 3);
		city.setSelection(1);
		waitUntil(() -> university.getCount() == 3);
		university.setSelection(1);
		waitUntil(() -> college.getCount() == 3);
		college.setSelection(2);
		waitUntil(() -> "北京大学".equals(university.getSelectedItem()) && "中文系".equals(college.getSelectedItem()));
		type(school, R.id.edit_studentid, "9999");
		type(school, R.id.invite_code, "2");
		click(school, "完成");
		// A wrong student id is refused with one attempt left; the corrected id completes
		// registration.
		waitForToast("学号验证错误，今天还有1次机会");
		type(school, R.id.edit_studentid, "1004");
		click(school, "完成");
		nextScreen(school, MainActivity.class);
		assertEquals("中文系", server.users.lastEntry().getValue().getString("college"));
		// Spinner entry 1 is stored as gender "0".
		assertEquals("0", server.users.lastEntry().getValue().getString("gender"));
		// Registering with invite code "2" brings user 2's coins to 55.
		waitUntil(() -> server.users.get(2).optInt("coins") == 55);
	}

	@Test
	public void theSchoolCheckAsksForACityWhenTheCityListFailsToLoad() {
		loginAs("lilei@example.com", "123456");
		// The cities seed is removed after login and before the school screen opens, so its city
		// list fails to load and completing the form asks for a city.
		server.seed.remove("cities");
		SchoolInfoActivity school = Robolectric.setupActivity(SchoolInfoActivity.class);
		waitUntilQuiet();
		click(school, "完成");
		waitForToast("请选择城市");
	}

	@Test
	public void twoWrongStudentIdsLockTheCheckForTheDay() throws Exception {
		loginAs("lilei@example.com", "123456");
		SchoolInfoActivity school = Robolectric.setupActivity(SchoolInfoActivity.class);
		Spinner city = (Spinner) school.findViewById(R.id.spn_city);
		waitUntil(() -> city.getCount() == 3);
		city.setSelection(1);
		Spinner university = (Spinner) school.findViewById(R.id.spn_university);
		waitUntil(() -> university.getCount() == 3);
		university.setSelection(1);
		Spinner college = (Spinner) school.findViewById(R.id.spn_college);
		waitUntil(() -> college.getCount() == 3);
		college.setSelection(1);
		waitUntil(() -> "北京大学".equals(university.getSelectedItem()) && "信息学院".equals(college.getSelectedItem()));
		type(school, R.id.edit_studentid, "9999");
		click(school, "完成");
		waitForToast("学号验证错误，今天还有1次机会");
		click(school, "完成");
		// The second wrong id locks the check; after that even another id is refused, and the
		// stored lock time is positive.
		waitForToast("学号验证错误2次，今天已被锁定.");
		type(school, R.id.edit_studentid, "1001");
		click(school, "完成");
		waitForToast("应用已被锁定，请明天继续。");
		assertTrue(new AppPrefs(school).getVerifyLockTime() > 0);
	}

	@Test
	public void theIdCardUploadSetsTheReviewStatus() throws Exception {
		loginAs("lilei@example.com", "123456");
		IdCardActivity card = Robolectric.setupActivity(IdCardActivity.class);
		assertEquals("未提交", ((TextView) card.findViewById(R.id.review_status)).getText().toString());
		card.findViewById(R.id.img_card).performClick();
		// The picker is a private field, so it is read by reflection to hand it to `cropped`.
		com.easemob.chatuidemo.utils.ImagePicker picker = org.robolectric.util.ReflectionHelpers.getField(card, "imagePicker");
		cropped(card, picker, "IMG_card.png");
		card.onActivityResult(1, Activity.RESULT_OK, null);
		waitForToast("证件已上传");
		// The upload toast comes first, then the status text changes to the waiting message, and
		// the server stores the file name under "idcard".
		waitUntil(() -> ((TextView) card.findViewById(R.id.review_status)).getText().toString().equals("请耐心等待"));
		assertEquals("IMG_card.png", server.users.get(1).getString("idcard"));
	}

	@Test
	public void theDeliveryContactIsCheckedThenSaved() throws Exception {
		loginAs("lilei@example.com", "123456");
		ReceiverActivity receiver = Robolectric.setupActivity(ReceiverActivity.class);
		click(receiver, "保存");
		waitForToast("请输入姓名");
		type(receiver, R.id.edit_realname, "李雷");
		click(receiver, "保存");
		waitForToast("请输入手机号");
		// A ten-digit mobile is refused as malformed, the eleven-digit one passes, and the screen
		// asks for the address last.
		type(receiver, R.id.edit_mobile, "1380013800");
		click(receiver, "保存");
		waitForToast("请输入正确的手机号");
		type(receiver, R.id.edit_mobile, "13800138000");
		click(receiver, "保存");
		waitForToast("请输入地址");
		type(receiver, R.id.edit_address, "北京大学");
		click(receiver, "保存");
		waitUntil(receiver::isFinishing);
		assertEquals("13800138000", server.users.get(1).getString("mobile"));
	}
}
