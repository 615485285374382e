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

import unnamed.ResultCallback2;
import unnamed.UserApi;

/**
 * Login with e-mail and password; the user object of the answer becomes the current user.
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
		String email = usernameEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();
		if (email.length() == 0 || password.length() == 0) {
			Toast.makeText(this, "邮箱和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		userApi.login(email, password, new ResultCallback2() {
			@Override
			public void onResult(Object result) {
				try {
					JSONObject user = (JSONObject) result;
					DemoApplication.currentUserId = user.getInt("id");
					DemoApplication.userInfo = user;
					DemoApplication.urlSuffix = "" + DemoApplication.currentUserId;
					DemoApplication.refreshContacts();
					startService(new Intent(LoginActivity.this, GetLocation.class));
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
