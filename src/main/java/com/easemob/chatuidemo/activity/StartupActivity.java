package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pridatra.together.R;

import java.util.Timer;

import unnamed.StartupTimerTask;

/**
 * The launcher: shows the start page, then its timer opens the login screen.
 */
public class StartupActivity extends Activity {
	/** Null once this screen is gone, so that a late timer opens nothing. */
	public static Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		// The login screen opens 1500 ms later unless onDestroy cancels the timer first.
		timer = new Timer();
		timer.schedule(new StartupTimerTask(this), 1500);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		timer = null;
		super.onDestroy();
	}
}
