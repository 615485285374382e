/*
 * Collects a new user's name, gender, birthday, avatar and cover photo, then sends the profile.
 * onCreate hands image clicks to UserInfoPhotoListener and birthday clicks to ShowPickerListener,
 * which reach this activity through its static helpers. onActivityResult uploads the picked image
 * as the avatar or the photo, chosen by avatarMode. submit checks every field and both upload
 * flags before sending. Going back opens LoginActivity.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.easemob.chatuidemo.utils.ImagePicker;
import com.pridatra.together.R;

import java.io.File;

import unnamed.UserApi;
import unnamed.DateTimeUtils;
import unnamed.ImageUtils;
import unnamed.SchoolInfoCallback;
import unnamed.ShowPickerListener;
import unnamed.UserInfoPhotoListener;
import unnamed.UserInfoReloadCallback;
import unnamed.UserInfoSaveCallback;

public class UserInfoActivity extends Activity {
	/**
	 * Starts true, so a picked image counts as the avatar until setAvatarMode changes it.
	 */
	private boolean avatarMode = true;
	private Spinner genderSpinner;
	public static UserInfoActivity instance;
	public Button birthdayButton;
	EditText nameEdit;
	ImageView avatarView;
	ImageView photoView;
	private ImagePicker imagePicker;

	UserApi apiClient;
	/**
	 * Both flags are set only through the static mark methods; submit refuses to send until both
	 * are true.
	 */
	private boolean avatarUploaded = false;
	private boolean photoUploaded = false;

	public static void setAvatarMode(UserInfoActivity activity, boolean avatarMode) {
		activity.avatarMode = avatarMode;
	}

	public static ImagePicker getImagePicker(UserInfoActivity activity) {
		return activity.imagePicker;
	}

	public static void markAvatarUploaded(UserInfoActivity activity) {
		activity.avatarUploaded = true;
	}

	public static void markPhotoUploaded(UserInfoActivity activity) {
		activity.photoUploaded = true;
	}

	/**
	 * The checks run in order, and only the first failing one shows its message.
	 */
	private void submit() {
		// validate
		String name = nameEdit.getText().toString();
		String birthday = birthdayButton.getText().toString();
		if (name.equals("")) {
			Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
			return;
		}
		// Position 0 means nothing chosen; the value sent is position minus one, so position 1
		// sends "0".
		if (genderSpinner.getSelectedItemPosition() == 0) {
			Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
			return;
		}
		if (birthday.equals("")) {
			Toast.makeText(this, "请选择生日", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!avatarUploaded) {
			Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!photoUploaded) {
			Toast.makeText(this, "请上传封面照", Toast.LENGTH_SHORT).show();
			return;
		}

		int age;
		try {
			age = DateTimeUtils.getAge(birthday);
			// Both a birthday that cannot be parsed and an age outside 15 to 30 show the same
			// message; for example, an age of 14 is rejected.
			if (age < 15 || age > 30) {
				throw new Exception("birthday error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请输入真实生日", Toast.LENGTH_SHORT).show();
			return;
		}

		// update profile

		String[] profileUpdates = {
				"name", nameEdit.getText().toString(),
				"birthday", birthdayButton.getText().toString(),
				"gender", "" + (genderSpinner.getSelectedItemPosition() - 1),
		};
		// Sends name, birthday and gender as key and value pairs; SchoolInfoCallback handles the
		// reply.
		apiClient.updateProfile(profileUpdates, new SchoolInfoCallback(this));
	}

	/**
	 * Built at construction, before onCreate attaches it to both image views.
	 */
	View.OnClickListener imageClickListener = new UserInfoPhotoListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		instance = this;
		apiClient = new UserApi(this);
		imagePicker = new ImagePicker(this);

		genderSpinner = (Spinner) findViewById(R.id.spn_gender);
		birthdayButton = (Button) findViewById(R.id.btn_birthday);

		nameEdit = (EditText) findViewById(R.id.edit_name);

		avatarView = (ImageView) findViewById(R.id.avatar);
		photoView = (ImageView) findViewById(R.id.photo);
		avatarView.setOnClickListener(imageClickListener);
		photoView.setOnClickListener(imageClickListener);

		birthdayButton.setOnClickListener(new ShowPickerListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		File imageFile = imagePicker.handleResult(requestCode, resultCode, data);

		if (imageFile != null) {
			// The avatar is rounded and shown at once, then uploaded; a cover photo is shown as
			// picked and uploaded with a different callback.
			if (avatarMode) {
				ImageUtils.roundImageFile(imageFile);
				avatarView.setImageURI(Uri.fromFile(imageFile)); // for instant feedback
				apiClient.uploadAvatar(imageFile, new UserInfoReloadCallback(this));
			} else {
				photoView.setImageURI(Uri.fromFile(imageFile));
				apiClient.uploadPhoto(imageFile, new UserInfoSaveCallback(this));
			}
		}
	}

	public void back(View v)
	{
		// Leaving this screen always opens LoginActivity and finishes this one; onBackPressed
		// calls this with a null view.
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	public void onBackPressed()
	{
		back(null);
	}

	public void save(View v)
	{
		submit();
	}
	

}
