/*
 * Drives the chat and group screens under Robolectric against the seeded backend, logging in as
 * different users to send and read messages. A received message is set up by logging in as the
 * sender, sending through ChatManager and then logging in as the receiver; files are first copied
 * into the app's image folder. Loading happens in the background, so each test waits on views or
 * toasts, then checks what the screen shows and the state held in ChatManager or GroupManager.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.UserSteps;
import com.pridatra.together.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.ChatManager;
import unnamed.GroupManager;
import unnamed.VoicePlayer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends UserSteps {
	/**
	 * Base address of the backend's images; the missing-image case appends a name the backend has
	 * no file for.
	 */
	static final String IMAGES = "http://appserver.example:8080/file/image/";

	static ChatActivity openChat(Intent intent) {
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	/** A copy of a picture of the backend's in the app's image folder. */
	static String localCopy(String image, String name) throws Exception {
		// Files.copy fails if the target exists, so the name must not already be in the folder.
		File copy = new File(DemoApplication.imageCacheDir, name);
		Files.copy(new File("stubs/images/" + image).toPath(), copy.toPath());
		return copy.getPath();
	}

	/** 韩梅梅 sends this to 李雷, who then logs in. */
	MessageBody receivedByLilei(MessageBody body) {
		// The send must happen while the sender is logged in; logging in as the receiver
		// afterwards makes the conversation load from the receiving side.
		loginAs("hanmeimei@example.com", "654321");
		ChatManager.getInstance().sendMessage(new EMMessage(EMMessage.ChatType.Chat, "lilei_example_com", body));
		loginAs("lilei@example.com", "123456");
		return body;
	}

	static View onlyRow(ChatActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.list);
		// Rows appear only after the adapter fills; the last child is the newest message.
		waitUntil(() -> list.getChildCount() > 0);
		return list.getChildAt(list.getChildCount() - 1);
	}

	@Test
	public void aTextSentShowsInBothSidesOfTheConversation() {
		loginAs("lilei@example.com", "123456");
		ChatActivity chat = openChat(new Intent().putExtra("username", "lily_example_com"));
		type(chat, R.id.et_sendmessage, "周五一起吃饭吗");
		click(chat, "发送");
		waitUntil(() -> shows(chat).contains("周五一起吃饭吗"));

		loginAs("lily@example.com", "444444");
		ChatActivity reply = openChat(new Intent().putExtra("username", "lilei_example_com"));
		// The same text shows on the other side, and the stored copy there is marked as received.
		waitUntil(() -> shows(reply).contains("周五一起吃饭吗"));
		assertEquals(EMMessage.Direct.RECEIVE, ChatManager.getInstance().getConversation(EMMessage.ChatType.Chat, "lilei_example_com").get(0).direct);
	}

	@Test
	public void aReceivedImageShowsItsThumbnailAndOpensDownloadedWhole() throws Exception {
		// The local path is a file not yet downloaded, the thumbnail a copied picture and the
		// remote address the whole image.
		receivedByLilei(new ImageMessageBody(new File(DemoApplication.imageCacheDir, "hmm_2.png").getPath(),
				localCopy("hmm_1.png", "thumb_hmm_2.png"), IMAGES + "hmm_2.png", null));
		ChatActivity chat = openChat(new Intent().putExtra("username", "hanmeimei_example_com"));
		ImageView picture = (ImageView) onlyRow(chat).findViewById(R.id.iv_sendPicture);
		// The row's click listener is set only once its load task finishes, so the tap waits for
		// it.
		waitUntil(picture::hasOnClickListeners);
		picture.performClick();
		ShowBigImage big = nextScreen(chat, ShowBigImage.class);
		// Opening the image marks the message as acked.
		assertTrue(ChatManager.getInstance().getConversation(EMMessage.ChatType.Chat, "hanmeimei_example_com").get(0).isAcked);
		waitUntil(() -> ShowBigImage.getBitmap(big) != null);
		// The whole image was downloaded to a local file.
		assertTrue(new File(ShowBigImage.getLocalFilePath(big)).exists());
		ShowBigImage.getImageView(big).performClick();
		// A tap on the big image closes the screen.
		assertTrue(big.isFinishing());

		// Opened with a file uri, it shows the bitmap without a download.
		ShowBigImage local = Robolectric.buildActivity(ShowBigImage.class,
				new Intent().putExtra("uri", Uri.fromFile(new File(ShowBigImage.getLocalFilePath(big))))).setup().get();
		waitUntil(() -> ShowBigImage.getImageView(local).getDrawable() instanceof BitmapDrawable);

		// A missing remote image closes the progress dialog and leaves no local file.
		ShowBigImage missing = Robolectric.buildActivity(ShowBigImage.class,
				new Intent().putExtra("remotepath", IMAGES + "gone.png")).setup().get();
		waitUntil(() -> !ShowBigImage.getProgressDialog(missing).isShowing());
		assertFalse(new File(ShowBigImage.getLocalFilePath(missing)).exists());
	}

	@Test
	public void aReceivedVideoDownloadsAndPlays() throws Exception {
		// The remote address points at a picture, and the test expects the downloaded file to be
		// named after it with .mp4 added.
		receivedByLilei(new VideoMessageBody(new File(DemoApplication.imageCacheDir, "clip.mp4").getPath(),
				localCopy("jim_1.png", "thumb_clip.png"), IMAGES + "jim_1.png", "s3cret"));
		ChatActivity chat = openChat(new Intent().putExtra("username", "hanmeimei_example_com"));
		ImageView thumbnail = (ImageView) onlyRow(chat).findViewById(R.id.chatting_content_iv);
		waitUntil(thumbnail::hasOnClickListeners);
		thumbnail.performClick();
		ShowVideoActivity video = nextScreen(chat, ShowVideoActivity.class);
		// The message's secret is passed on to the video screen as an extra.
		assertEquals("s3cret", video.getIntent().getStringExtra("secret"));
		// The loading layout hides once the download is done and playback starts.
		waitUntil(() -> ShowVideoActivity.getLoadingLayout(video).getVisibility() == View.GONE);
		assertTrue(shadowOf(video.videoView).getVideoURIString().endsWith("jim_1.png.mp4"));
		assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video.videoView).getCurrentVideoState());
	}

	@Test
	public void aReceivedVoicePlaysOnceHeardAndStopsOnASecondTap() throws Exception {
		String recording = localCopy("hmm_icon.png", "voice.amr");
		// Registers a 3000 ms duration for the copied file so that the shadow media player can
		// prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// A length of 3, which the row shows as 3 followed by a quote mark.
		receivedByLilei(new VoiceMessageBody(recording, 3));
		ChatActivity chat = openChat(new Intent().putExtra("username", "hanmeimei_example_com"));
		View row = onlyRow(chat);
		ImageView voice = (ImageView) row.findViewById(R.id.iv_voice);
		// The voice was received and is not yet acked, so the unread mark shows.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
		// The first tap plays the voice, animates the icon, hides the mark and acks the message.
		voice.performClick();
		assertTrue(VoicePlayer.isPlaying);
		assertTrue(voice.getDrawable() instanceof AnimationDrawable);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
		assertTrue(ChatManager.getInstance().getConversation(EMMessage.ChatType.Chat, "hanmeimei_example_com").get(0).isAcked);
		// A second tap on the same voice stops it.
		voice.performClick();
		assertFalse(VoicePlayer.isPlaying);
	}

	@Test
	public void thePartnerTabListsTheGroupsAndOpensTheGroupChat() {
		MainActivity main = loginAs("lilei@example.com", "123456");
		// The partner tab button creates the group screen, which sets GroupActivity.instance.
		main.findViewById(R.id.btn_address_list).performClick();
		waitUntil(() -> GroupActivity.instance != null);
		ListView groups = (ListView) GroupActivity.instance.findViewById(R.id.list);
		assertEquals(1, groups.getAdapter().getCount());
		// A tap on the group opens its chat from the main screen.
		groups.performItemClick(null, 0, 0);
		ChatActivity chat = nextScreen(main, ChatActivity.class);
		type(chat, R.id.et_sendmessage, "大家好");
		click(chat, "发送");
		// The text lands in the group conversation with id 1001.
		assertEquals("大家好", ((com.easemob.chat.TextMessageBody) ChatManager.getInstance()
				.getConversation(EMMessage.ChatType.GroupChat, "1001").get(0).getBody()).getMessage());
	}

	@Test
	public void aGroupJoinedInItsDetailIsListedBackOnThePartnerTab() {
		MainActivity main = loginAs("lucy@example.com", "333333");
		main.findViewById(R.id.btn_address_list).performClick();
		waitUntil(() -> GroupActivity.instance != null);
		ListView groups = (ListView) GroupActivity.instance.findViewById(R.id.list);
		// This user starts with no groups.
		assertEquals(0, groups.getAdapter().getCount());
		// Main is paused while the detail screen runs and resumed after it, and the test expects
		// the tab to read its groups again on resume.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		GroupSimpleDetailActivity dinner = Robolectric.buildActivity(GroupSimpleDetailActivity.class,
				new Intent().putExtra("groupId", "1001")).setup().get();
		// The join button is enabled once the group has loaded.
		waitUntil(() -> GroupSimpleDetailActivity.getJoinButton(dinner).isEnabled());
		click(dinner, "加入群聊");
		waitForToast("加入群聊成功");
		dinner.finish();
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		assertEquals("北大约饭群", ((GroupManager.Group) ((ListView) GroupActivity.instance.findViewById(R.id.list)).getItemAtPosition(0)).getName());
	}

	@Test
	public void aGroupThatNeedsApprovalGetsARequestAndAMemberCannotJoinAgain() throws Exception {
		loginAs("lilei@example.com", "123456");
		GroupSimpleDetailActivity photo = Robolectric.buildActivity(GroupSimpleDetailActivity.class,
				new Intent().putExtra("groupId", "1002")).setup().get();
		waitUntil(() -> GroupSimpleDetailActivity.getJoinButton(photo).isEnabled());
		assertEquals("清华摄影社", GroupSimpleDetailActivity.getNameView(photo).getText().toString());
		click(photo, "加入群聊");
		waitForToast("加入群聊成功");
		// Group 1002 needs approval, so joining adds the user as an applicant and not as a member.
		assertTrue(GroupManager.getInstance().fetchGroup("1002").applicants.contains("lilei_example_com"));
		assertFalse(GroupManager.getInstance().fetchGroup("1002").getMemberIds().contains("lilei_example_com"));

		GroupSimpleDetailActivity dinner = Robolectric.buildActivity(GroupSimpleDetailActivity.class,
				new Intent().putExtra("groupId", "1001")).setup().get();
		waitUntil(() -> GroupSimpleDetailActivity.getNameView(dinner).getText().length() > 0);
		// The user is already in group 1001, so its join button stays disabled after loading.
		assertFalse(GroupSimpleDetailActivity.getJoinButton(dinner).isEnabled());

		// An unknown group id ends in a failure toast.
		Robolectric.buildActivity(GroupSimpleDetailActivity.class, new Intent().putExtra("groupId", "9")).setup();
		waitForToast("获取群聊信息失败: 群不存在");
	}
}
