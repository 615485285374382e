/*
 * Shows open events from "/event/all_opened" in an AutoListView that supports pull-to-refresh and
 * load-more. Three spinners share a single selection listener. Static setters change the page
 * size, filter type and invite filter that loadEvents reads. loadEvents builds the request from
 * those fields, the page counter and the location held in DemoApplication. bindEvents joins each
 * returned event with its poster and invited user from a separate user array, then appends one map
 * per event to the adapter.
 */
package com.easemob.chatuidemo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.widget.AutoListView;
import com.pridatra.together.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BoolParamTask;
import unnamed.InviteAdapter;
import unnamed.InviteEventsCallback;
import unnamed.InviteItemClickListener;
import unnamed.InviteLoadMoreListener;
import unnamed.InviteRefreshListener;
import unnamed.InviteSpinnerListener;
import unnamed.ReportApi;
import unnamed.UserApi;

public class InviteActivity extends Activity {
	Spinner genderSpinner, timeSpinner, distanceSpinner;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while no InviteActivity exists.
	 */
	public static InviteActivity instance;
	private InviteAdapter eventAdapter;
	public AutoListView eventList;
	private String city, longitude, latitude;
	/**
	 * pageSize is sent under the "started" key. filterType 0 filters by city, 1 filters by
	 * coordinates, and any other value sends neither.
	 */
	private int pageSize = 30, filterType = 0;
	private String inviteFilter = null;
	/**
	 * Page number sent with each request; refresh resets it to 1.
	 */
	public int page = 0;
	public JSONArray eventArray;
	public UserApi pageLoader;
	ReportApi httpHelper;

	public static InviteAdapter getEventAdapter(InviteActivity activity){ return activity.eventAdapter;}
	public static void setPageSize(InviteActivity activity, int i){ activity.pageSize = i;}
	public static void setFilterType(InviteActivity activity, int i){ activity.filterType = i;}
	public static void setInviteFilter(InviteActivity activity, String s){ activity.inviteFilter = s;}

	/**
	 * A single listener instance serves all three spinners and is built at field initialisation
	 * with this activity.
	 */
	AdapterView.OnItemSelectedListener itemSelectedListener = new InviteSpinnerListener(this);

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		
		instance = this;
		pageLoader = new UserApi(this);
		httpHelper = new ReportApi(this);
		genderSpinner=(Spinner) findViewById(R.id.spn_gender);
		timeSpinner=(Spinner) findViewById(R.id.spn_time);
		distanceSpinner=(Spinner) findViewById(R.id.spn_distance);
		// Preselects the third time option (index 2) before listeners are attached.
		timeSpinner.setSelection(2, true);
		genderSpinner.setOnItemSelectedListener(itemSelectedListener);
		timeSpinner.setOnItemSelectedListener(itemSelectedListener);
		distanceSpinner.setOnItemSelectedListener(itemSelectedListener);

		eventAdapter = new InviteAdapter(this);
		eventList=(AutoListView)findViewById(R.id.event_list);
		eventList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		eventList.setAdapter(eventAdapter);
		
		eventList.setOnItemClickListener(new InviteItemClickListener(this));

		eventList.setOnRefreshListener(new InviteRefreshListener(this));
		eventList.setOnLoadListener(new InviteLoadMoreListener(this));
		// onCreate issues no request itself; it only calls startLoading on the list.
		eventList.startLoading();
	}

	public final void refresh(){
		// refresh clears autoReset on the helper and restarts from page 1 before loading.
		httpHelper.autoReset = false;
		page = 1;
		loadEvents();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	public final void loadEvents(){
		try {
			// If userInfo has no "city", the exception is caught before longitude and latitude are
			// read. All three keep their previous values, which are null on the first call.
			city = DemoApplication.userInfo.getString("city");
			longitude = DemoApplication.currentLongitude;
			latitude = DemoApplication.currentLatitude;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// String concatenation turns a null into "null". Example: filterType 0 with city "A" sends
		// city "A" and null coordinates; filterType 1 sends both coordinates and a null city.
		String  cityFilter = filterType == 0 ? "" + city : null,
				longitudeFilter = filterType == 1 ? "" + longitude : null,
				latitudeFilter = filterType == 1 ? "" + latitude : null;

		// Flat key/value pairs; null values stay in the array as they are.
		String[] params = new String[]{
				"invite", inviteFilter,
				"started", "" + pageSize,
				"city", cityFilter,
				"longitude", longitudeFilter,
				"latitude", latitudeFilter,
				"page", "" + page};
		InviteEventsCallback callback = new InviteEventsCallback(this);
		// The flag consumed from httpHelper is passed as the third execute argument.
		new BoolParamTask(httpHelper.context, "所有参加的约会", ReportApi.toArrayCallback(callback)).
				execute("/event/all_opened", params, httpHelper.consumeFlag());
	}

	/**
	 * Appends to the adapter without clearing it, so rows from earlier calls remain.
	 */
	public final void bindEvents(JSONArray eventArray, JSONArray userArray){
		try {
			for (int i = 0; i < eventArray.length(); i++) {
				JSONObject eventData = eventArray.getJSONObject(i);
				HashMap map = new HashMap();
				// A missing key here throws JSONException, which ends the whole loop. Events
				// already added stay in the adapter, but notifyDataSetChanged is skipped.
				map.put("coins", eventData.get("coins").toString());
				map.put("user", eventData.get("user").toString());
				map.put("id", eventData.get("id").toString());
				map.put("text", eventData.get("text").toString());
				map.put("title", eventData.get("title").toString());
				map.put("invite", eventData.get("invite").toString());
				map.put("address", eventData.get("address").toString());
				map.put("started", eventData.get("started").toString());
				map.put("status", eventData.get("status").toString());
				map.put("text", eventData.get("text").toString());
				map.put("pay", eventData.get("pay").toString());
				map.put("category", eventData.get("category").toString());
				map.put("read_num", eventData.get("read_num").toString());
				map.put("enroll_num", eventData.get("enroll_num").toString());
				map.put("comment_num", eventData.get("comment_num").toString());
				map.put("invite_users", eventData.get("invite_users").toString());
				map.put("latitude", eventData.get("latitude").toString());
				map.put("longitude", eventData.get("longitude").toString());

				// events posted by other users of the same university and college are left out
				boolean eventShown = true;
				// The scan stops at the first matching poster who is dropped, so any invited_*
				// fields later in the array are never read for that event. If the poster is not in
				// userArray at all, the event is still shown but has no name or icon fields.
				for (int j = 0; j < userArray.length(); j++) {
					JSONObject userData = userArray.getJSONObject(j);
					if (eventData.get("user").toString().equals(userData.get("id").toString())) {
						if ((!userData.getString("university").equals(DemoApplication.userInfo.getString("university")) ||
								!userData.getString("college").equals(DemoApplication.userInfo.getString("college"))) ||
								userData.getString("id").equals(DemoApplication.userInfo.getString("id"))) {
							map.put("name", userData.get("name").toString());
							map.put("icon", userData.get("icon").toString());
							map.put("age", userData.get("age").toString());
							map.put("gender", userData.get("gender").toString());
							map.put("university", userData.get("university").toString());
						} else {
							eventShown = false;
							break;
						}
					}
					// invite_users is compared as a whole string with one user id. It matches only
					// when it holds exactly that id, for example "7" against id 7.
					if (eventData.get("invite_users").toString().equals(userData.get("id").toString())) {
						map.put("invited_id", userData.get("id").toString());
						map.put("invited_name", userData.get("name").toString());
						map.put("invited_icon", userData.get("icon").toString());
						map.put("invited_age", userData.get("age").toString());
						map.put("invited_gender", userData.get("gender").toString());
						map.put("invited_university", userData.get("university").toString());
					}
				}
				if(eventShown) {
					eventAdapter.addItem(map);
				}
			}
			// Runs once after the loop, not once per row.
			eventAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "加载用户信息异常"+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}
