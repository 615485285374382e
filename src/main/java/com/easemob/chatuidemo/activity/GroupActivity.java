/*
 * Displays the groups held by the GroupManager singleton in a ListView. On every resume it
 * rebuilds the adapter from the manager's current list. While the activity is alive, the static
 * instance field points to it. Static getters let listener classes that receive the activity reach
 * its adapter and input-method manager.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.pridatra.together.R;

import java.util.List;

import unnamed.GroupAdapter;
import unnamed.GroupItemClickListener;
import unnamed.GroupManager;
import unnamed.GroupTouchListener;

public class GroupActivity extends Activity {
	private ListView listView;
	protected List groups;
	private GroupAdapter adapter;
	/**
	 * Set in onCreate and reset to null in onDestroy, so it is null whenever no GroupActivity is
	 * alive.
	 */
	public static GroupActivity instance;
	private InputMethodManager inputMethodManager;
	public static InputMethodManager getInputMethodManager(GroupActivity self) {return self.inputMethodManager;}

	public static GroupAdapter getAdapter(GroupActivity activity){ return activity.adapter;}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		instance = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		groups = GroupManager.getInstance().getGroups();
		listView=(ListView)findViewById(R.id.list);
		adapter = new GroupAdapter(this, groups);
		listView.setAdapter(adapter);

		// Item clicks and touches are handled by separate listener classes, each given this
		// activity.
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		listView.setOnTouchListener(new GroupTouchListener(this));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
    public void onResume() {
        super.onResume();
		// onResume also runs right after onCreate, so the list is fetched twice on first start.
		// From then on, each return to the screen re-reads the manager and binds a fresh adapter.
		groups = GroupManager.getInstance().getGroups();
		adapter = new GroupAdapter(this, groups);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops outside code from reaching a destroyed activity
		// through it.
		instance = null;
	}

	public void back(View view) {
		finish();
	}

}
