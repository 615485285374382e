/*
 * Shows the social settings screen, whose WeChat row hands this activity to a SocialClickListener.
 * The static share method opens a one-key share sheet whose text carries the current user's id as
 * the invite code.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import unnamed.SocialClickListener;

/**
 * Invites friends through WeChat with the user's invite code.
 */
public class SettingSocialActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_social);
		findViewById(R.id.ll_weixin).setOnClickListener(new SocialClickListener(this));
	}

	public static void share(SettingSocialActivity activity) {
		// ShareSDK is initialised with this activity on every call, before the OnekeyShare is
		// built.
		ShareSDK.initSDK(activity);
		OnekeyShare share = new OnekeyShare();
		share.setTitle(activity.getString(R.string.share));
		// The invite code is DemoApplication.currentUserId appended to a fixed label, so a null id
		// would end the text in "null".
		share.setText("巧约邀请码： " + DemoApplication.currentUserId);
		share.show(activity);
	}

	/**
	 * Takes a View so that a layout onClick attribute can call it; it only finishes the screen.
	 */
	public void back(View v) {
		finish();
	}
}
