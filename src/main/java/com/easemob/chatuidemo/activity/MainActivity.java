package com.easemob.chatuidemo.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;

import com.pridatra.together.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.AppPrefs;
import unnamed.GreetApi;
import unnamed.GuidePagerAdapter;
import unnamed.MeetFragment;
import unnamed.ResultCallback2;
import unnamed.SettingsFragment;
import unnamed.TopicApi;

/**
 * The main screen: four tabs over one fragment container; the meet tab comes first.
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Kept static so exitApp can close this screen.
	 */
	public static MainActivity instance;
	/** Receives the greets at the head of the current user's wait queue. */
	public static GreetApi greetHandler;
	private Button[] tabs;
	private Fragment[] fragments;
	/** The tabs of embedded screens, in the container beside the fragments. */
	private View[] embeddedTabs = new View[4];
	private LocalActivityManager embedded;
	private int currentTabIndex;
	/** Whether the settings tab shows the count of unread topics. */
	public boolean showNewsTip = true;
	public boolean hasNewRank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		greetHandler = new GreetApi(this);
		// Not single mode, so each embedded screen keeps its own window; dispatchCreate must run
		// before any screen is started.
		embedded = new LocalActivityManager(this, false);
		embedded.dispatchCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabs = new Button[] { (Button) findViewById(R.id.btn_cuteMeet),
				(Button) findViewById(R.id.btn_conversation),
				(Button) findViewById(R.id.btn_address_list),
				(Button) findViewById(R.id.btn_setting) };
		// Tabs 1 and 2 have no fragment; they show embedded screens instead.
		fragments = new Fragment[] { new MeetFragment(), null, null, new SettingsFragment() };
		setCurrentTab(0);
	}

	/** The embedded screens follow this one through its life, as in an activity group. */
	@Override
	protected void onResume() {
		super.onResume();
		embedded.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		embedded.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		embedded.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		embedded.dispatchDestroy(isFinishing());
	}

	public void onTabClicked(View view) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == view) {
				setCurrentTab(i);
			}
		}
	}

	public void setCurrentTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragments[currentTabIndex] != null) {
			transaction.hide(fragments[currentTabIndex]);
		}
		if (fragments[index] != null) {
			if (!fragments[index].isAdded()) {
				transaction.add(R.id.fragment_container, fragments[index]);
			}
			transaction.show(fragments[index]);
		}
		transaction.commit();
		// An embedded tab is built on its first visit only and kept afterwards.
		if (index == 1 && embeddedTabs[1] == null) {
			embeddedTabs[1] = embeddedTab(R.layout.fragment_playdate, new int[] { R.id.lay_invite, R.id.lay_schedule },
					InviteActivity.class, ScheduleActivity.class);
		}
		if (index == 2 && embeddedTabs[2] == null) {
			embeddedTabs[2] = embeddedTab(R.layout.fragment_partner, new int[] { R.id.lay_Group }, GroupActivity.class);
		}
		// On tabs 0 and 3 embeddedTabs[index] is null, so every embedded tab is hidden.
		for (View tab : embeddedTabs) {
			if (tab != null) {
				tab.setVisibility(tab == embeddedTabs[index] ? View.VISIBLE : View.GONE);
			}
		}
		// Deselected before selecting, so clicking the current tab leaves it selected.
		tabs[currentTabIndex].setSelected(false);
		tabs[index].setSelected(true);
		currentTabIndex = index;
	}

	/**
	 * Adds the tab's layout to the container: its screens, started embedded, in its pager, each
	 * shown by its tab label.
	 */
	private View embeddedTab(int layout, int[] labels, Class<?>... screens) {
		ViewGroup container = (ViewGroup) findViewById(R.id.fragment_container);
		View tab = getLayoutInflater().inflate(layout, container, false);
		final ViewPager pager = (ViewPager) tab.findViewById(R.id.viewpager);
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < screens.length; i++) {
			// Labels and screens must have the same length; label i pages to screen i.
			pages.add(embedded.startActivity(screens[i].getName(), new Intent(this, screens[i])).getDecorView());
			final int page = i;
			tab.findViewById(labels[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		pager.setAdapter(new GuidePagerAdapter(pages));
		// Added beside the fragments in the same container; setCurrentTab toggles its visibility.
		container.addView(tab);
		return tab;
	}

	/**
	 * Shows on the settings tab how many topics of the user's city came since the news were last
	 * read.
	 */
	public void updateUnreadTopicCount() {
		TopicApi topicApi = new TopicApi(this);
		topicApi.autoReset = false;
		// Needs a logged-in userInfo; only page 1 of the topics is counted.
		topicApi.fetchRecentTopics(DemoApplication.userInfo.optString("city"), 1, new ResultCallback2() {
			@Override
			public void onResult(Object result) {
				JSONArray topics = (JSONArray) result;
				String read = new AppPrefs(MainActivity.this).getTopicDate();
				int unread = 0;
				for (int i = 0; i < topics.length(); i++) {
					// Compares date texts, so the count is right only when both share one
					// fixed-width format; a topic dated exactly at the read mark is not unread.
					unread += topics.optJSONObject(i).optString("date").compareTo(read) > 0 ? 1 : 0;
				}
				TextView badge = SettingsFragment.instance.unreadTopicNumber;
				badge.setText("" + unread);
				// Hidden when showNewsTip is false or nothing is unread.
				badge.setVisibility(showNewsTip && unread > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}
}
