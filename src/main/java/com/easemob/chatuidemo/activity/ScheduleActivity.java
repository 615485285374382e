/*
 * Lists the events the current user has joined, with paging through AutoListView's refresh and
 * load-more listeners. refresh resets page to 1 and calls loadJoinedEvents, which sends the user
 * id and page to "/event/all_joined" through a BoolParamTask. The response goes to a
 * ScheduleUsersCallback wrapped by ReportApi.toArrayCallback. populateEvents turns an event array
 * and a user array into string maps for the adapter, adding the creator's and invitee's profile
 * data to each event. The add button and row clicks are handled by listeners that receive this
 * activity.
 */
package com.easemob.chatuidemo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.widget.AutoListView;
import com.pridatra.together.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddEventClickListener;
import unnamed.BoolParamTask;
import unnamed.InviteItemClickListener2;
import unnamed.ReportApi;
import unnamed.ScheduleAdapter;
import unnamed.ScheduleLoadMoreListener;
import unnamed.ScheduleRefreshListener;
import unnamed.ScheduleUsersCallback;
import unnamed.UserApi;

public class ScheduleActivity extends Activity {
  public static ScheduleActivity instance;
  private ScheduleAdapter adapter;
  public AutoListView listView;
  public UserApi api;
  ReportApi requester;
  private Button addButton;
  /**
   * Starts at 0 and is set to 1 by refresh; loadJoinedEvents sends whatever value it holds at call
   * time.
   */
  public int page = 0;
  public JSONArray eventArray;
  public static ScheduleAdapter getAdapter(ScheduleActivity activity) {
	  return   activity.adapter;
	  }

@Override
@SuppressLint("NewApi")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_schedule);
    instance = this;
    api = new UserApi(this);
    requester = new ReportApi(this);
    
    addButton = (Button) this.findViewById(R.id.btn_add);
    addButton.setOnClickListener( new AddEventClickListener(this));
    adapter = new ScheduleAdapter(this);
    listView = ((AutoListView) findViewById(R.id.schedule_list));
    listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new InviteItemClickListener2(this));
    listView.setOnRefreshListener(new ScheduleRefreshListener(this));
    listView.setOnLoadListener(new ScheduleLoadMoreListener(this));
    listView.startLoading();
  }
 @Override
  protected void onDestroy() {
    super.onDestroy();
    instance = null;
  }
 
// for all events,select recent joined events command
 public final void refresh(){
	 // autoReset is cleared and page reset before the request is built, so the request carries
	 // page 1.
	 requester.autoReset = false;
	 page = 1;
	   loadJoinedEvents();
 }
 public final void loadJoinedEvents(){
	   // Parameters go as a flat name/value array, such as {"user", "42", "page", "1"}; the third
	   // argument is the Boolean returned by requester.consumeFlag().
	   new BoolParamTask(requester.context, "所有参加的约会", ReportApi.toArrayCallback(new ScheduleUsersCallback(this)))
			   .execute("/event/all_joined", new String[]{"user", "" + DemoApplication.currentUserId, "page", "" + page},
			   Boolean.valueOf(requester.consumeFlag()));
	   
 }
 
 
 //fill view list 
public final void populateEvents(JSONArray eventArray,JSONArray userArray) {
	
	 // Each field is copied with get().toString(), so a missing key throws JSONException. That
	 // ends the loop, leaves the rows added so far in the adapter, skips notifyDataSetChanged and
	 // shows the error in a toast.
	 try {
	     for (int index = 0; index < eventArray.length(); index++) {
	    	  
				final JSONObject eventData = eventArray.getJSONObject(index);
			
				final HashMap<String, String> eventMap = new HashMap<String, String>();
				
				eventMap.put("coins",eventData.get("coins").toString());
				eventMap.put("user",eventData.get("user").toString());
				eventMap.put("id",eventData.get("id").toString());
				eventMap.put("text",eventData.get("text").toString());
				eventMap.put("title",eventData.get("title").toString());
				eventMap.put("invite",eventData.get("invite").toString());
				eventMap.put("address",eventData.get("address").toString());
				eventMap.put("started",eventData.get("started").toString());
				eventMap.put("status",eventData.get("status").toString());
				eventMap.put("text",eventData.get("text").toString());
				eventMap.put("pay",eventData.get("pay").toString());
				eventMap.put("category",eventData.get("category").toString());
				eventMap.put("read_num",eventData.get("read_num").toString());
				eventMap.put("enroll_num",eventData.get("enroll_num").toString());
				eventMap.put("comment_num",eventData.get("comment_num").toString());
				eventMap.put("invite_users",eventData.get("invite_users").toString());
				eventMap.put("latitude",eventData.get("latitude").toString());
				eventMap.put("longitude",eventData.get("longitude").toString());
				
				// Every user is compared, as a string id, with both the event's creator and its
				// invite_users value. A user matching both fills both sets of keys; with no match,
				// those keys are absent from the map.
				for (int i = 0; i < userArray.length(); i++) {
					JSONObject userObj = userArray.getJSONObject(i);
					if(eventData.get("user").toString().equals(userObj.get("id").toString())){
						eventMap.put("name",userObj.get("name").toString());
						  eventMap.put("icon", userObj.get("icon").toString());
					  eventMap.put("age", userObj.get("age").toString());
					  eventMap.put("gender", userObj.get("gender").toString());
					  eventMap.put("university", userObj.get("university").toString());
					  }
					  
					  if(eventData.get("invite_users").toString().equals(userObj.get("id").toString())){
					  eventMap.put("invited_id", userObj.get("id").toString());
					  eventMap.put("invited_name", userObj.get("name").toString());
					  eventMap.put("invited_icon", userObj.get("icon").toString());
					  eventMap.put("invited_age", userObj.get("age").toString());
					  eventMap.put("invited_gender", userObj.get("gender").toString());
					  eventMap.put("invited_university", userObj.get("university").toString());}
				}
				
				// Rows are appended after any the adapter already holds.
				adapter.addItem(eventMap);
				
	    	
	     }
	     // A single notify after the loop redraws the list once for the whole batch.
	     adapter.notifyDataSetChanged();
	     }catch (JSONException e) {
	    	 e.printStackTrace();
        Toast.makeText(ScheduleActivity.this, "加载用户信息异常"+e.getMessage(), Toast.LENGTH_SHORT).show();
	}
}

  
}
