package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pridatra.together.R;

/**
 * The chat with the user of the "username" extra.
 */
public class ChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("username"));
	}
}
