/*
 * Shows one user's profile page with two swipeable tabs. onCreate reads the "id" extra, marks the
 * page as the signed-in user's own when the ids match, places the tab cursor and asks UserApi for
 * the profile, handing the answer to ProfileLoadCallback. bindUserInfo fills the header from JSON,
 * and initViewPager starts AlbumActivity and EditProfileActivity inside a LocalActivityManager as
 * pager pages; it needs the static userJson set first. Tab clicks and swipes share the static
 * currentPage, which PageChangeListener reads to animate the cursor and recolour tabs.
 * onActivityResult sends a picked image to the avatar or album upload, chosen by the static
 * avatarUploading.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.utils.ImagePicker;
import com.pridatra.together.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserApi;
import unnamed.AvatarFileCallback;
import unnamed.ChatStartListener;
import unnamed.FileApi;
import unnamed.FollowSuccessCallback;
import unnamed.FollowToggleListener;
import unnamed.FriendStore;
import unnamed.GreetApi;
import unnamed.HomeNavListener;
import unnamed.HomePageEditListener;
import unnamed.AsyncRequest;
import unnamed.IconUploadCallback;
import unnamed.ImageUtils;
import unnamed.ProfileLoadCallback;
import unnamed.UnfollowSuccessCallback;

@SuppressWarnings("rawtypes")
public class UserHomePageActivity extends Activity implements View.OnClickListener {

	ViewPager viewPager;
	// Cursor instance
	ImageView cursorView;
	/**
	 * Left margin that centres the cursor image inside half the screen width; it is set in
	 * onCreate before any PageChangeListener reads it.
	 */
	private int cursorOffset = 0;
	protected int screenWidth;
	TextView nearbyTab;
	TextView groupTab;
	LinearLayout nearbyLayout;
	LinearLayout groupLayout;
	private int tabCursorWidth;

	private final int pageCount = 2;
	/**
	 * Index of the selected tab, reset to 0 in onCreate; PageChangeListener uses it as the
	 * animation start and as the tab to restore, then overwrites it.
	 */
	public static int currentPage = 0;
	/**
	 * Indexed by page position, so entry 0 must be the first tab and entry 1 the second.
	 */
	List tabTextViews = new ArrayList();
	List tabLayouts = new ArrayList();

	// current android activity
	public static UserHomePageActivity instance;

	ImageView avatarView;
	private TextView signatureText;
	private TextView nickText;
	private TextView ageText;
	private TextView universityText;
	Button chatButton;
	public Button followButton;
	Button greetButton;
	private Button editButton;

	public Context hostContext;
	Activity hostActivity;
	LocalActivityManager activityManager = null;
	private UserApi apiClient;
	public ImagePicker imagePicker;
	private int userId;

	private boolean ownPage = false;

	/**
	 * Read by initViewPager for both tab intents; it must be non-null by then, or toString throws.
	 */
	public static JSONObject userJson;

	public static TextView unreadAddressNumber;
	private LinearLayout chatLayout;
	private LinearLayout greetLayout;

	FriendStore followRegistry;
	private FileApi followApi;
	private GreetApi greetApi;

	/**
	 * When true, onActivityResult treats a picked image as the new avatar; otherwise it goes into
	 * the album.
	 */
	public static boolean avatarUploading = false;

	public static boolean isOwnPage(UserHomePageActivity activity) {
		return activity.ownPage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		    // Android requires window features to be requested before setContentView adds content.
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_user_homepage);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;

			hostActivity = this;
			currentPage = 0;
			// In single mode the manager keeps at most one embedded activity resumed;
			// dispatchCreate passes saved state on to them.
			activityManager = new LocalActivityManager(this, true);
			activityManager.dispatchCreate(savedInstanceState);

			signatureText = (TextView) findViewById(R.id.txt_signature);
			nickText = (TextView) findViewById(R.id.txt_nick);
			ageText = (TextView) findViewById(R.id.txt_age);
			universityText = (TextView) findViewById(R.id.txt_university);


			avatarView = (ImageView) findViewById(R.id.avatar);
			avatarView.setOnClickListener(clickListener);

			cursorView = (ImageView) findViewById(R.id.cursor);

			editButton = (Button) findViewById(R.id.btn_edit);
			editButton.setOnClickListener(clickListener);

			instance = this;
			hostContext = this;
			imagePicker = new ImagePicker(this);
			chatLayout = (LinearLayout)findViewById(R.id.ll_chat);
			greetLayout = (LinearLayout)findViewById(R.id.ll_greet);

			chatButton = (Button) findViewById(R.id.btn_chart);
			followButton = (Button) findViewById(R.id.btn_follow);
			greetButton = (Button) findViewById(R.id.btn_greet);
			chatButton.setOnClickListener(new ChatStartListener(this));
			greetButton.setOnClickListener(new HomeNavListener(this));

			followRegistry = new FriendStore(this);
			followButton.setOnClickListener(new FollowToggleListener(this));

			apiClient = new UserApi(this);
			followApi = new FileApi(this);
			greetApi = new GreetApi(this);
			// A missing or non-numeric "id" extra makes parseInt throw NumberFormatException and
			// the screen fails to open.
			userId = Integer.parseInt(getIntent().getStringExtra("id"));


			// Only the signed-in user's own page shows the edit button; initViewPager also skips
			// the chat and greet choice for it.
			if(userId == DemoApplication.currentUserId)
			ownPage = true;

			if(ownPage)
				editButton.setVisibility(View.VISIBLE);

			// Any non-null "stranger" extra registers this id as a stranger.
			if(getIntent().getStringExtra("stranger")!=null)
				DemoApplication.addStranger(""+userId);

			nearbyTab = (TextView) findViewById(R.id.txt_Nearby);
			groupTab = (TextView) findViewById(R.id.txt_Group);
			nearbyLayout = (LinearLayout)findViewById(R.id.lay_Nearby);
			groupLayout = (LinearLayout)findViewById(R.id.lay_Group);
			unreadAddressNumber = (TextView)findViewById(R.id.unread_address_number);

			// Set different tags to different TabLayouts
			nearbyLayout.setTag(0);
			// onClick casts the tag to Integer and uses it as the pager index, so each tag must
			// equal its layout's page position.
			groupLayout.setTag(1);

			// 将TextView放入一个List中，便于设置TextView的颜色
			tabTextViews.add(nearbyTab);
			tabTextViews.add(groupTab);

			// 将TabLayout放入一个List中，便于TabLayouts的Click响应
			tabLayouts.add(nearbyLayout);
			tabLayouts.add(groupLayout);

			// The first tab starts highlighted to match currentPage 0.
			nearbyTab.setTextColor(Color.parseColor("#ff6699"));

			tabCursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.line_pink).getWidth();
			// Example: screen width 1080 and line image width 200 give (540 - 200) / 2 = 170
			// pixels of margin.
			cursorOffset = ((screenWidth / 2) - tabCursorWidth) / 2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(cursorOffset, 0);
			cursorView.setImageMatrix(matrix);

			// Fetch user info from server
			apiClient.getUserInfo(userId, new ProfileLoadCallback(this));
	}


	/**
	 * A missing key throws JSONException, which only prints a trace; views set before that key
	 * keep their new values. A JSON null signature comes back as the text "null" and is skipped,
	 * so the old text stays. Gender 0 picks the boy badge and any other value the girl badge.
	 */
	public final void bindUserInfo(JSONObject userData) {

		try {
			ImageUtils.showImageUncached(avatarView, userData.getString("icon"));
			String signature = userData.getString("signature");
			if(signature != null && !signature.equals("null"))
			 signatureText.setText(signature);
			nickText.setText(userData.getString("name"));
			universityText.setText(userData.getString("university"));
			ageText.setText(userData.getString("age"));
			ageText.setBackgroundResource(userData.getInt("gender") == 0 ? R.drawable.gender_boy : R.drawable.gender_girl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void follow(String nodeId) {

		// The follow list is capped at 10, so no request is sent once it holds 10 entries.
		if(followRegistry.size()>=10){
			Toast.makeText(hostContext, "最多只能关注10个人", Toast.LENGTH_SHORT).show();
			return;
		}

		int myId = DemoApplication.currentUserId;
		int masterId = Integer.parseInt(nodeId);
		FollowSuccessCallback callback = new FollowSuccessCallback(this);
		// Sends user and master id pairs to the follow endpoint; FollowSuccessCallback handles the
		// reply. nodeId must be numeric.
		new AsyncRequest(followApi.context, "关注", callback)
				.execute("/follow/add", new String[]{"user", "" + myId, "master", "" + masterId});
	}

	public final void unfollow(String nodeId) {
		int myId = DemoApplication.currentUserId;
		int masterId = Integer.parseInt(nodeId);
		UnfollowSuccessCallback callback = new UnfollowSuccessCallback(this);
		new AsyncRequest(followApi.context, "取消关注", callback)
				.execute("/follow/remove", new String[]{"user", "" + myId, "master", "" + masterId});
	}

	/**
	 * Field initializers run when the object is built, before onCreate, so this listener exists
	 * when onCreate attaches it.
	 */
	View.OnClickListener clickListener = new HomePageEditListener(this);

	public final void initViewPager() {
		ArrayList pages = new ArrayList();
		viewPager = (ViewPager) findViewById(R.id.mViewPager);

		Intent photoIntent = new Intent(this, AlbumActivity.class);
		photoIntent.putExtra("json", userJson.toString());
		// Page order must match the tabs: album at index 0, profile at index 1.
		pages.add(startTabActivity("A", photoIntent));

		Intent profileIntent = new Intent(this, EditProfileActivity.class);
		profileIntent.putExtra("json",userJson.toString());
		pages.add(startTabActivity("B", profileIntent));


		viewPager.setAdapter(new TabPagerAdapter(pages));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());




		//it's other user page, judge show"add to friend" button or "chat" button
		if(!ownPage) {
			// Friends see the chat row, with the follow button labelled by current follow state;
			// everyone else sees the greet row instead.
			if (followRegistry.isFriend("" + userId)) {
				chatLayout.setVisibility(View.VISIBLE);
				greetLayout.setVisibility(View.GONE);

				if (followRegistry.isFollowed("" + userId))
					followButton.setText("取消关注");
				else
					followButton.setText("关注");
			} else {
				chatLayout.setVisibility(View.GONE);
				greetLayout.setVisibility(View.VISIBLE);
			}
		}

	}


	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between two tab cursor positions. With margin 170 and width 200 it is 170 * 2 +
		 * 200 = 540, half of a 1080 screen. These fields are computed when the listener is built,
		 * so cursorOffset and tabCursorWidth must be set before then.
		 */
		int one = cursorOffset * 2 + tabCursorWidth; // 两个相邻页面的偏移量
		int two = one * 2;
		int three = one * 3;
		Animation animation;

		private PageChangeListener() {
		}

		@Override
		public final void onPageScrollStateChanged(int state) {

		}

		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public final void onPageSelected(int position) {
			animation = null;

			// The start point comes from the old page and the end point from the new one; when
			// they are equal no branch matches and animation stays null.
			switch (position) {
			case 0:// switch from other pages to page1
				if (currentPage == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currentPage == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				} else if (currentPage == 3) {
					animation = new TranslateAnimation(three, 0, 0, 0);
				}
				break;
			case 1:// switch from other pages to page2
				if (currentPage == 0) {
					animation = new TranslateAnimation(cursorOffset, one, 0, 0);
				} else if (currentPage == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				} else if (currentPage == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
				}
				break;
			case 2:// switch from other pages to page3
				if (currentPage == 0) {
					animation = new TranslateAnimation(cursorOffset, two, 0, 0);
				} else if (currentPage == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currentPage == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
				}
				break;
			case 3:// switch from other pages to page4
				if (currentPage == 0) {
					animation = new TranslateAnimation(cursorOffset, three, 0, 0);
				} else if (currentPage == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
				} else if (currentPage == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
				}
				break;
			}
			if (animation != null) {
				// The animation moves only the drawing, not the view, so fill-after is needed to
				// keep the cursor at its end point instead of jumping back.
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursorView.startAnimation(animation);
			}
			((TextView) tabTextViews.get(position)).setTextColor(Color.parseColor("#ff6699"));
			((TextView) tabTextViews.get(currentPage)).setTextColor(Color.parseColor("#000000"));
			((View) tabLayouts.get(currentPage)).setClickable(true);
			((View) tabLayouts.get(position)).setClickable(false);
			// The recolouring above must read the old currentPage first: the previous tab goes
			// black and clickable, and the new one turns pink and stops taking clicks.
			currentPage = position;
		}
	}

	/**
	 * 初始化标签
	 */
	public final void initTabs() {
		int count = tabLayouts.size();
		// 设置每个Tab标签的Click监听
		for (int i = 0; i < count; i++) {
			((View) tabLayouts.get(i)).setOnClickListener(this);
		}
		((View) tabLayouts.get(currentPage)).setClickable(false);
	}

	@Override
	protected void onResume() {

		// The album is refreshed before the embedded activities resume.
		if(AlbumActivity.instance!=null)
			AlbumActivity.instance.refresh();
		super.onResume();
		activityManager.dispatchResume();
	}

	/** The tab pages follow this screen through its life, as in an activity group. */
	@Override
	protected void onPause() {
		super.onPause();
		// Passing isFinishing lets the manager handle the embedded activities as finishing or only
		// pausing.
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}

	/**
	 * Starts an activity under the given id and returns its window's decor view, which becomes a
	 * pager page.
	 */
	private View startTabActivity(String id, Intent intent) {
		return activityManager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Pages are fixed views. instantiateItem adds the view and returns that same object, so the
	 * identity check in isViewFromObject matches it. saveState returns null, so no pager state is
	 * saved.
	 */
	public final class TabPagerAdapter extends PagerAdapter {
		public List pages;

		public TabPagerAdapter(List pages) {
			this.pages = pages;
		}

		@Override
		public final void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) pages.get(position));
		}

		@Override
		public final void finishUpdate(View container) {
		}

		@Override
		public final int getCount() {
			return pages.size();
		}

		@Override
		public final Object instantiateItem(View container, int position) {
			((ViewPager) container).addView((View) pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public final void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public final Parcelable saveState() {
			return null;
		}

		@Override
		public final void startUpdate(View container) {
		}
	}

	/**
	 * On-click event for Tab labels
	 */
	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem((Integer) v.getTag());
	}

	public void back(View v) {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null file means the result held no image, so nothing is changed or uploaded.
		File imageFile = imagePicker.handleResult(requestCode, resultCode, data);

		if (imageFile != null) {
			if (avatarUploading) {
				// The avatar is rounded and shown at once, then uploaded; a photo is compressed,
				// added to the album and refreshed before upload, which needs
				// AlbumActivity.instance to be set.
				ImageUtils.roundImageFile(imageFile);
				avatarView.setImageURI(Uri.fromFile(imageFile)); // for instant feedback
				apiClient.uploadAvatar(imageFile, new IconUploadCallback(this, imageFile));
			} else {
				ImageUtils.compressImageFile(imageFile);
				AlbumActivity.instance.photoList.addPhoto(imageFile);
				AlbumActivity.instance.refresh();
				apiClient.uploadPhoto(imageFile, new AvatarFileCallback(this, imageFile));
			}
		}
	}

	/*** Click back button to exit anytime */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

			// Acts on key release, so one press goes back once; the event still goes on to the
			// normal dispatch.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				super.onBackPressed();
			}

		return super.dispatchKeyEvent(event);
	}
}
