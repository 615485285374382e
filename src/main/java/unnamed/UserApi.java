/*
 * Sends account and profile requests. Plain actions go through AsyncRequest with the callback as
 * given, and file uploads go through FileUploadTask with key/file pairs. Lookups go through
 * BoolParamTask with the one-shot flag and a callback chain: the response is parsed, an "age"
 * field is computed from each user's "birthday", and then the caller's callback runs.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserApi extends ApiService
{
	public static String TAG = "UserApi";

	public UserApi(Context c) {
		super(c);
	}

	public final void register(String email, String password,
			ResultCallback2 callback) {
		new AsyncRequest(context, "注册", callback).execute("/user/register",
				new String[] { "email", email, "password", password });
	}

	public final void login(String username, String password,
			ResultCallback2 callback)
	{
		// Unlike the other calls, login passes a second message string, and its response reaches
		// the caller as a JSONObject with "age" added.
		new AsyncRequest(context, "登录", "邮箱或密码错误",
				wrapUserObject(callback))
		.execute("/user/login", new String[] { "email", username, "password", password });
	}
	
	public final void logout(ResultCallback2 callback) {
		new AsyncRequest(context, "注销", callback)
				.execute("/user/logout", null);
	}

	public final void recoverPassword(String email, ResultCallback2 callback) {
		new AsyncRequest(context, "找回密码", callback).execute("/find_password/"
				+ email, null);
	}

	/**
	 * args holds alternating keys and values and is sent as given.
	 */
	public final void updateProfile(String[] args, ResultCallback2 callback) {
		
		new AsyncRequest(context,
				"修改资料", callback)
				.execute("/user/write/", args);
	}

	public final void changePassword(String password, ResultCallback2 callback) {
		new AsyncRequest(context, "修改密码", callback).execute(
				"/user/put_password/", new String[] { "password", password });
	}

	public final void uploadAvatar(File avatar, ResultCallback2 callback) {
		// Uploads use Object pairs so the second element can be a File rather than a String.
		new FileUploadTask(context, "修改头像",
				callback).execute("/user/put_icon/", new Object[] { "icon",
				avatar });
	}

	public final void uploadPhoto(File photo, ResultCallback2 callback) {
		new FileUploadTask(context, "上传照片",
				callback).execute("/user/add_photo/", new Object[] {
				"photo", photo });
	}

	public final void uploadIdCard(File card, ResultCallback2 callback) {
		new FileUploadTask(context, "上传证件",
				callback).execute("/user/put_idcard/", new Object[] {
				"idcard", card });
	}

	public final void setCoverPhoto(String photo, ResultCallback2 callback) {
		new AsyncRequest(context, "设封面照",
				callback).execute("/user/pop_photo/", new String[] {
				"photo", photo });
	}

	public final void deletePhoto(String photo, ResultCallback2 callback) {
		new AsyncRequest(context, "删除照片",
				callback).execute("/user/del_photo/", new String[] {
				"photo", photo });
	}

	/**
	 * Stores the age as a string. If "birthday" is missing or cannot be read, the exception is
	 * printed and the object stays unchanged.
	 */
	public static void addAge(JSONObject user) {
		try {
			int age = DateTimeUtils
					.getAge(user.getString("birthday"));
			user.put("age", String.valueOf(age));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * addAge catches its own errors, so only an element that is not an object ends the loop early,
	 * and the users after it get no age.
	 */
	public static void addAgeToAll(JSONArray users) {
		try {
			for (int i = 0; i < users.length(); i++) {
				JSONObject u = users.getJSONObject(i);
				UserApi.addAge(u);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The callbacks run in this order: JSON parsing, then the age is added, then the caller's
	 * callback runs.
	 */
	private ResultCallback2 wrapUserObject(ResultCallback2 callback)
	{
		return toObjectCallback(new UserObjectCallback(this, callback));
	}
	
	private ResultCallback2 wrapUserArray(ResultCallback2 callback)
	{
		return toArrayCallback(new UserArrayCallback(this, callback));
	}

	public final void meetRandom(String[] params, ResultCallback2 callback)
	{
		new BoolParamTask(context, "巧遇", wrapUserArray(callback))
		.execute("/user/meet", params, consumeFlag());
	}
	
	public final void getUserInfo(int userId, ResultCallback2 callback)
	{
		new BoolParamTask(context, "获取用户信息", wrapUserObject(callback))
		.execute("/user/read/" + userId, null, consumeFlag());
	}
	
	public final void fetchUsersByIds(String ids, ResultCallback2 callback)
	{
		// When the string from CommonUtils2.sortIds is empty, the callback receives an empty
		// JSONArray at once with no request. consumeFlag is not called on that path, so the flag
		// keeps its current value.
		String sortedIds = CommonUtils2.sortIds(ids);
		if (sortedIds.length() > 0) {
			new BoolParamTask(context, "获取用户信息", wrapUserArray(callback))
			.execute("/user/by_ids/" + sortedIds, null, consumeFlag());
		} else {
			callback.onResult(new JSONArray());
		}
	}
	
	public final void validateStudent(String code, String universityCode,
			String collegeCode, String degree,
			ResultCallback2 callback)
	{
		new AsyncRequest(context, "验证学号", callback).execute("/validate_student",
				new String[] {
					"student", code, "university", universityCode,
					"college", collegeCode, "degree", degree });
	}
	
	public final void sendWelcome(String userId, String inviter) {
		// Fire-and-forget: there is no progress label and no callback.
		new AsyncRequest(context, null, null).execute("/welcome/" + userId,
				new String[] { "inviter", inviter });
	}
}
