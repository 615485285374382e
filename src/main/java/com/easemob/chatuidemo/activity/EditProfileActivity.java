/*
 * Fills the form from the user JSON in the "json" extra and enables the name, signature and
 * birthday only when that user's id equals the current user's. save sends those three values
 * through UserApi.updateProfile and passes the caller's callback on; the city, university and
 * college are only shown, never sent.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateTimeUtils;
import unnamed.ResultCallback2;
import unnamed.UserApi;

/**
 * The profile page of a home page: the user in the "json" extra; on one's own page the name,
 * signature and birthday can be edited and saved.
 */
public class EditProfileActivity extends Activity {
	public static EditProfileActivity instance;
	EditText nickEdit;
	EditText signatureEdit;
	Button birthdayButton;
	UserApi userApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile);
		instance = this;
		userApi = new UserApi(this);
		nickEdit = (EditText) findViewById(R.id.edit_nick);
		signatureEdit = (EditText) findViewById(R.id.edit_signature);
		birthdayButton = (Button) findViewById(R.id.btn_birthday);
		birthdayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimeUtils.showDatePicker(EditProfileActivity.this, birthdayButton);
			}
		});
		try {
			JSONObject json = new JSONObject(getIntent().getStringExtra("json"));
			nickEdit.setText(json.getString("name"));
			// A JSON null comes back from getString as the text "null", so it is skipped to leave
			// the field empty.
			if (!json.getString("signature").equals("null")) {
				signatureEdit.setText(json.getString("signature"));
			}
			// The date picker writes into this button's text, which save sends as the birthday.
			birthdayButton.setText(json.getString("birthday"));
			((TextView) findViewById(R.id.txt_city)).setText(json.getString("city"));
			((TextView) findViewById(R.id.txt_university)).setText(json.getString("university"));
			((TextView) findViewById(R.id.txt_college)).setText(json.getString("college"));
			// For another user's profile the fields are filled but cannot be edited.
			boolean own = json.getInt("id") == DemoApplication.currentUserId;
			nickEdit.setEnabled(own);
			signatureEdit.setEnabled(own);
			birthdayButton.setEnabled(own);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the current field values whether or not they were edited.
	 */
	public void save(ResultCallback2 callback) {
		userApi.updateProfile(new String[] { "name", nickEdit.getText().toString(),
				"signature", signatureEdit.getText().toString(),
				"birthday", birthdayButton.getText().toString() }, callback);
	}
}
