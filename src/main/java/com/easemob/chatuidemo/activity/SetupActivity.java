/*
 * Builds the settings screen from a table of toggle rows and keeps each row's two images in step
 * with the shared ChatManager settings object. Every click goes through onClick. A switch row
 * flips its flag in that object, and the password row opens a two-field dialog. The logout button
 * asks UserApi to log out, and only when that answers does it clear the per-user data and return
 * to the login screen. After any click, showSwitches redraws all four switches from the settings.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import unnamed.ChatManager;
import unnamed.ResultCallback2;
import unnamed.UserApi;

/**
 * The settings: the message alerts and the speaker, the password, and logging out.
 */
public class SetupActivity extends Activity implements View.OnClickListener {
	/** Each switch: its row, its "on" image, its "off" image. */
	private static final int[][] SWITCHES = {
			{ R.id.rl_switch_notification, R.id.iv_switch_open_notification, R.id.iv_switch_close_notification },
			{ R.id.rl_switch_sound, R.id.iv_switch_open_sound, R.id.iv_switch_close_sound },
			{ R.id.rl_switch_vibrate, R.id.iv_switch_open_vibrate, R.id.iv_switch_close_vibrate },
			{ R.id.rl_switch_speaker, R.id.iv_switch_open_speaker, R.id.iv_switch_close_speaker } };
	/**
	 * Created in onCreate; both logout and the password change go through it.
	 */
	UserApi userApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_config);
		userApi = new UserApi(this);
		// Only the row in column 0 listens for clicks; the images in columns 1 and 2 are only
		// shown or hidden.
		for (int[] row : SWITCHES) {
			findViewById(row[0]).setOnClickListener(this);
		}
		findViewById(R.id.ll_passwd).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
		showSwitches();
	}

	private void showSwitches() {
		ChatManager.Settings settings = ChatManager.getInstance().getSettings();
		// This order must match the rows of SWITCHES (notification, sound, vibrate, speaker),
		// because on[i] decides row i. For example, with sound off, iv_switch_close_sound is
		// visible and iv_switch_open_sound is gone.
		boolean[] on = { settings.notification, settings.sound, settings.vibrate, settings.useSpeaker };
		for (int i = 0; i < SWITCHES.length; i++) {
			findViewById(SWITCHES[i][1]).setVisibility(on[i] ? View.VISIBLE : View.GONE);
			findViewById(SWITCHES[i][2]).setVisibility(on[i] ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The flags are flipped in place on the shared settings object, and showSwitches below
		// reads them back.
		ChatManager.Settings settings = ChatManager.getInstance().getSettings();
		switch (v.getId()) {
		case R.id.rl_switch_notification:
			settings.notification = !settings.notification;
			break;
		case R.id.rl_switch_sound:
			settings.sound = !settings.sound;
			break;
		case R.id.rl_switch_vibrate:
			settings.vibrate = !settings.vibrate;
			break;
		case R.id.rl_switch_speaker:
			settings.useSpeaker = !settings.useSpeaker;
			break;
		case R.id.ll_passwd:
			changePassword();
			break;
		case R.id.btn_logout:
			// The reset below runs only inside the callback, so the user stays on this screen
			// until logout answers.
			userApi.logout(new ResultCallback2() {
				@Override
				public void onResult(Object result) {
					// The next user on this device draws their own day and has their own contacts.
					DemoApplication.preferenceStore.clearMeetedDate();
					DemoApplication.strangers.clear();
					DemoApplication.enrollments.clear();
					DemoApplication.exitApp();
					startActivity(new Intent(SetupActivity.this, LoginActivity.class));
					finish();
				}
			});
			break;
		}
		// Runs after every click, including password and logout, so the switches are redrawn even
		// when none changed.
		showSwitches();
	}

	/** Asks for the new password twice. */
	private void changePassword() {
		// A fresh form is inflated for each dialog, and the button handler reads both fields from
		// that same form.
		final View form = getLayoutInflater().inflate(R.layout.activity_change_password, null);
		new AlertDialog.Builder(this).setTitle("修改密码").setView(form)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String password = ((EditText) form.findViewById(R.id.password)).getText().toString();
						// An empty password is rejected before the comparison. On either error the
						// toast shows, but the dialog still closes, as an AlertDialog button does
						// by default, so the user must open it again.
						if (password.length() == 0) {
							Toast.makeText(SetupActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
						} else if (!password.equals(((EditText) form.findViewById(R.id.confirm_password)).getText().toString())) {
							Toast.makeText(SetupActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
						} else {
							// Only a non-empty password that equals its confirmation reaches
							// UserApi, and the success toast waits for the callback.
							userApi.changePassword(password, new ResultCallback2() {
								@Override
								public void onResult(Object result) {
									Toast.makeText(SetupActivity.this, "密码已修改", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	public void back(View v) {
		finish();
	}
}
