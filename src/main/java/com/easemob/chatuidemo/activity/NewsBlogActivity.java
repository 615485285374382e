/*
 * Shows recent topics for the user's city in a list with pull-to-refresh and load-more. onCreate
 * connects an AutoListView to a NewsBlogAdapter with refresh and load-more listeners, then starts
 * a load. loadNews asks TopicApi for the page held in the public page field and hands the result
 * to a NewsBlogDataCallback. Those helpers receive this activity, and the public fields and static
 * getters expose its list, adapter, page and newsArray.
 */
package com.easemob.chatuidemo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.widget.AutoListView;
import com.pridatra.together.R;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppPrefs;
import unnamed.NewsBlogAdapter;
import unnamed.NewsBlogDataCallback;
import unnamed.NewsBlogLoadMoreListener;
import unnamed.NewsBlogRefreshListener;
import unnamed.TopicApi;

@SuppressLint("NewApi")
public class NewsBlogActivity extends Activity {
  public static NewsBlogActivity instance;
  public  JSONArray newsArray;
  public  AppPrefs preferenceStore;
  public int page = 0;
  private AutoListView listView;
  private NewsBlogAdapter adapter;
  public TopicApi newsLoader;
  public static AutoListView getListView(NewsBlogActivity activity) {
	  return   activity.listView;
	  }
  public static NewsBlogAdapter getAdapter(NewsBlogActivity activity) {
	  return   activity.adapter;
	  }

  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_newsblog);
    instance = this;
    newsLoader = new TopicApi(this);
    preferenceStore = new AppPrefs(this);
    adapter = new NewsBlogAdapter(this);
    listView = ((AutoListView) findViewById(R.id.newsblog_list));
    listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(new NewsBlogRefreshListener(this));
    listView.setOnLoadListener(new NewsBlogLoadMoreListener(this));
    listView.startLoading();
    // hide the new message tip
    MainActivity.instance.showNewsTip = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    instance = null;
  }

  public void back(View v) {
    super.onBackPressed();
  }

  /**
   * A missing "city" key is printed and the request still goes out with a null city. page is read
   * here but not changed.
   */
  public final void loadNews() {
	  String city = null;
		try {
			city = DemoApplication.userInfo.getString("city");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	  newsLoader.fetchRecentTopics(city, page, new NewsBlogDataCallback(this));
  }

  

}
