/*
 * Loads a group's details on a background thread with GroupDetailLoader and joins the group with
 * JoinGroupTask on another; both are given this activity. The static accessors give code outside
 * the class the group id from the "groupId" extra, the stored group, and the loading, name, owner,
 * introduction and join-button views.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pridatra.together.R;

import unnamed.GroupDetailLoader;
import unnamed.GroupManager;
import unnamed.JoinGroupTask;

/**
 * A group of the "groupId" extra: its name, owner and introduction, and joining it.
 */
public class GroupSimpleDetailActivity extends Activity {
	/**
	 * Set only through setGroup; null until then.
	 */
	private GroupManager.Group group;

	public static View getLoadingView(GroupSimpleDetailActivity a) {
		return a.findViewById(R.id.loading);
	}

	public static void setGroup(GroupSimpleDetailActivity a, GroupManager.Group group) {
		a.group = group;
	}

	public static GroupManager.Group getGroup(GroupSimpleDetailActivity a) {
		return a.group;
	}

	public static String getGroupId(GroupSimpleDetailActivity a) {
		return a.getIntent().getStringExtra("groupId");
	}

	public static Button getJoinButton(GroupSimpleDetailActivity a) {
		return (Button) a.findViewById(R.id.btn_add_to_group);
	}

	public static TextView getNameView(GroupSimpleDetailActivity a) {
		return (TextView) a.findViewById(R.id.name);
	}

	public static TextView getIntroView(GroupSimpleDetailActivity a) {
		return (TextView) a.findViewById(R.id.tv_introduction);
	}

	public static TextView getOwnerView(GroupSimpleDetailActivity a) {
		return (TextView) a.findViewById(R.id.tv_admin);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_simle_details);
		// Loading runs off the main thread, started once for each creation of the screen.
		new Thread(new GroupDetailLoader(this)).start();
	}

	public void addToGroup(View v) {
		// The dialog is shown before the thread starts and is handed to JoinGroupTask.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在发送请求...");
		dialog.show();
		new Thread(new JoinGroupTask(this, dialog)).start();
	}

	public void back(View v) {
		finish();
	}
}
