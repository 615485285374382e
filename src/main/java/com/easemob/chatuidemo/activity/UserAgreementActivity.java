/*
 * Shows the static agreement layout. Its back method takes a View so that a layout onClick
 * attribute can call it, and it only closes the screen.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pridatra.together.R;

/**
 * The user agreement, as static text.
 */
public class UserAgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
	}

	public void back(View v) {
		finish();
	}
}
