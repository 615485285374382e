package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pridatra.together.R;

/**
 * The account: coins and membership to buy.
 */
public class SettingAccountActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_account);
	}
}
