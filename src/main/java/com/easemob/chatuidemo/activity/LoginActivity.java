/*
 * Checks that the e-mail and password are both non-empty, then logs in or registers through
 * UserApi. A successful login goes through LoginCallback, which stores the user globally, logs in
 * to the chat, starts the location service and opens MainActivity, or UserInfoActivity after a
 * registration.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.location.GetLocation;
import com.pridatra.together.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatManager;
import unnamed.ResultCallback2;
import unnamed.UserApi;

/**
 * Login, or registration, with e-mail and password; the user object of the login answer becomes
 * the current user.
 */
public class LoginActivity extends Activity {
	EditText usernameEditText;
	EditText passwordEditText;
	UserApi userApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		userApi = new UserApi(this);
	}

	public void login(View view) {
		if (filled()) {
			userApi.login(email(), password(), new LoginCallback(MainActivity.class));
		}
	}

	/** A new account logs in and goes on to fill in its profile. */
	public void register(View view) {
		if (filled()) {
			userApi.register(email(), password(), new ResultCallback2() {
				@Override
				public void onResult(Object result) {
					// Logs in with the same fields so the new account becomes the current user,
					// then goes on to UserInfoActivity.
					userApi.login(email(), password(), new LoginCallback(UserInfoActivity.class));
				}
			});
		}
	}

	private String email() {
		return usernameEditText.getText().toString().trim();
	}

	private String password() {
		return passwordEditText.getText().toString().trim();
	}

	private boolean filled() {
		// If either value is empty after trimming, the toast shows and no request is sent.
		if (email().length() == 0 || password().length() == 0) {
			Toast.makeText(this, "邮箱和密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** Keeps the logged-in user, then opens the next screen. */
	final class LoginCallback implements ResultCallback2 {
		private final Class<?> next;

		LoginCallback(Class<?> next) {
			this.next = next;
		}

		@Override
		public void onResult(Object result) {
			try {
				JSONObject user = (JSONObject) result;
				// Read first: if "id" is missing, the JSONException skips every step below and the
				// login screen stays open.
				DemoApplication.currentUserId = user.getInt("id");
				DemoApplication.userInfo = user;
				// The id as text, e.g. 42 gives "42".
				DemoApplication.urlSuffix = "" + DemoApplication.currentUserId;
				// Uses currentUserId, so it has to follow the line that sets it.
				DemoApplication.refreshContacts();
				// Comes after userInfo is set, since getUserName builds the chat name from its
				// "email" and returns "" before that.
				ChatManager.getInstance().login(LoginActivity.this, DemoApplication.getInstance().getUserName());
				startService(new Intent(LoginActivity.this, GetLocation.class));
				startActivity(new Intent(LoginActivity.this, next));
				// Finishing here keeps the back key from returning to the login screen.
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
