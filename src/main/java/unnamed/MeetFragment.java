/*
 * Hosts the meet screen, a ViewPager of user cards backed by meetUsers, where an entry marked
 * iscover is the cover card. refreshCoverPage resets meetUsers to one blank cover and starts an
 * asynchronous chain of callbacks. That chain overlays a greeting sender, prepends users who sent
 * greetings, appends today's users, and finally refreshPagerAt rebuilds the adapter. Static fields
 * (instance, viewPager, setButton, coinsView) let other code page through cards and update coins
 * without a reference, so they point at whichever instance last ran onActivityCreated. A
 * ConnectivityReceiver registered there is removed in onDestroy.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MeetFragment extends Fragment {
	
	private static ViewPager viewPager;
	
	/**
	 * Placeholder cover card with id 0, recreated on each refresh.
	 */
	JSONObject coverUser;
	/**
	 * Array last handed to the adapter; refreshPagerAt replaces it with meetUsers.
	 */
	public JSONArray coverUsers;
	/**
	 * Working list built by the refresh chain. Every entry needs an integer id, because
	 * refreshPagerAt and addNewUser call getInt("id") on each one.
	 */
	public JSONArray meetUsers;
	JSONArray todayUsers;
    JSONArray greetedUsers;
    UserApi meetApi;
    GreetApi greetManager;
    AppPrefs storage;
    
	ViewPagerAdapter pagerAdapter;
	public static Button setButton;
	public static TextView coinsView;
	/**
	 * Starts true, so the first broadcast that finds a connection shows no recovery toast.
	 */
	boolean networkAvailable = true;
	public boolean hasNewUsers = false;
	public boolean hasGreet = false;
	/**
	 * Index of the cover entry as last found by refreshPagerAt, used by scrollToCurrent.
	 */
	public int currentPosition = 0;

	public static MeetFragment instance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cutemeet, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		instance = this;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver field is set when the fragment is built, so it exists here. It is
		// unregistered in onDestroy.
		getActivity().registerReceiver(connectivityReceiver, filter);
		meetApi = new UserApi(getActivity());
		greetManager = new GreetApi(getActivity());
		storage = new AppPrefs(getActivity());
		
		// The static views must be assigned before updateCoins, which dereferences coinsView.
		setButton = (Button)getView().findViewById(R.id.btn_set);
		coinsView = (TextView)getView().findViewById(R.id.txt_num);
		
		setButton.setOnClickListener(clickListener);
		coinsView.setOnClickListener(clickListener);
		
		viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
		
		try {
			// At first the adapter shows only the cover card. meetUsers stays null until
			// refreshCoverPage runs, and refreshPagerAt returns early while it is null.
			coverUsers = new JSONArray();
			coverUser = new JSONObject();
			coverUser.put("iscover", "yes");
			coverUser.put("id", 0);
			coverUsers.put(coverUser);
			pagerAdapter = new ViewPagerAdapter(getActivity(), coverUsers);
			viewPager.setAdapter(pagerAdapter);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		
		MeetFragment.updateCoins();
	}
	
	/**
	 * Field initialisers run when the fragment is built, before onActivityCreated attaches this
	 * listener.
	 */
	View.OnClickListener clickListener = new MeetClickListener(this);

	public static void updateCoins() {
		try {
			// If userInfo has no coins field, the JSONException is only logged and the text keeps
			// its old value.
			coinsView.setText(""+DemoApplication.userInfo.getString("coins"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		// Re-reads coins on every resume, for example after returning from another activity.
		updateCoins();
		super.onResume();
	}
	
	public void fetchGreetUsers () {
		// autoReset is set to false before each fetch. Both calls pass a null callback, so their
		// results are not routed back into this fragment.
		greetManager.autoReset = false;
		greetManager.fetchGreetQueue(DemoApplication.currentUserId, null);
		greetManager.autoReset = false;
		greetManager.fetchReceivedGreets(null);
	}

	
	//获取打招呼信息
	public void loadGreetUsers(final ResultCallback2 callback) {
		//获取打招呼用户列表
		greetManager.fetchGreetQueue(DemoApplication.currentUserId, new GreetListCallback(this, callback));
	}
	
	//按当前条件刷新第一页信息并更新viewPager
	public void refreshCoverPage(final int initPos) {
		//显示空白页面
		try {
			// Resetting to a single cover card drops the earlier pages until the chain rebuilds
			// them.
			meetUsers = new JSONArray();
			coverUser = new JSONObject();
			coverUser.put("iscover", "yes");
			coverUser.put("id", 0);
			meetUsers.put(coverUser);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// 依次加载打招呼者、已打招呼的用户、今日用户，最后刷新页面
		loadGreetUsers(new ReloadCallback(this, initPos));
	}
	
	//显示第一页
	public void scrollToCurrent() {
		// currentPosition only changes in refreshPagerAt, so this shows the cover index found by
		// the last rebuild.
		viewPager.setCurrentItem(currentPosition);
	}
	
	//合并新旧用户
    public static JSONArray mergeUsers(JSONArray firstUsers, JSONArray lastUsers) {
		// Keeps firstUsers in order, then appends every lastUsers entry. A firstUsers entry is
		// dropped only if it has an id, lacks iscover, and shares its id with a lastUsers entry.
		// Example: first [cover0, A5, B7] and last [B7, C9] give [cover0, A5, B7, C9], with B
		// taken from last.
		JSONArray users = new JSONArray();
		try {
			for (int i = 0; i < firstUsers.length(); i++) {
				JSONObject user1 = firstUsers.getJSONObject(i);
				boolean skip = false;
				if (user1.has("id") && !user1.has("iscover")) {
					for (int j = 0; j < lastUsers.length(); j++) {
						JSONObject user2 = lastUsers.getJSONObject(j);
						if (user2.has("id")) {
							if (user1.getInt("id") == user2.getInt("id")) {
								skip = true;
								break;
							}
						}
					}
				}
				if (!skip)
					users.put(user1);
			}
			for (int j = 0; j < lastUsers.length(); j++) {
				users.put(lastUsers.getJSONObject(j));
			}
		} catch (JSONException e) {
			// On a JSON error, the partly built array is returned.
			e.printStackTrace();
		}
		return users;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connectivityReceiver != null) {
			// Pairs with the registration in onActivityCreated.
			getActivity().unregisterReceiver(connectivityReceiver);
		}
	}
	
	// 下一页
	public static void nextPage() {
		// There is no upper bound check here, but ViewPager clamps the index to the adapter's
		// range.
		int pos = viewPager.getCurrentItem();
		viewPager.setCurrentItem(pos+1);
	}
	
	// 上一页
	public static void previousPage() {
		int pos = viewPager.getCurrentItem();
		if (pos > 0) {
			viewPager.setCurrentItem(pos-1);
		}
		
	}
	
	BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	/**
	 * Finds the entry matching userId and the cover entry; for each, the last match wins. It then
	 * rebuilds the adapter on meetUsers and jumps to the cover when userId is 0, to the match
	 * otherwise, or stays on the old index if nothing matched. Example: [A5, cover0, B7] with
	 * userId 7 gives pos 2 and currentPosition 1, and shows index 2.
	 */
	public void refreshPagerAt(int userId) {
		if (meetUsers == null)
			return;
		int pos = viewPager.getCurrentItem();
		try {
			for (int i = 0; i < meetUsers.length(); i++) {
				JSONObject user = meetUsers.getJSONObject(i);
				if (user.getInt("id") == userId) {
					pos = i;
				}
				if (user.has("iscover")) {
					currentPosition = i;
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
			
		// A new adapter is built rather than only notifying, because meetUsers may now be a
		// different array object from the one the old adapter holds.
		coverUsers = meetUsers;
		pagerAdapter = new ViewPagerAdapter(getActivity(), coverUsers);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(userId == 0 ? currentPosition : pos);
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * If a user with the same id is already listed, the pager just moves to that card. Otherwise
	 * the user is appended and refreshPagerAt rebuilds the pager and jumps to it.
	 */
	public void addNewUser(JSONObject user) {
		try {
			int userId = user.getInt("id");
			int pos = -1;
			for (int i = 0; i < meetUsers.length(); i++) {
				if (meetUsers.getJSONObject(i).getInt("id") == userId) {
					pos = i;
					break;
				}
			}
			if (pos >= 0) {
				viewPager.setCurrentItem(pos);
			}
			else {
				meetUsers.put(user);
				refreshPagerAt(userId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
