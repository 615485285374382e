package com.easemob.chatuidemo;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;

import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.location.GetLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiService;
import unnamed.AppPrefs;
import unnamed.BoolParamTask;
import unnamed.ChatManager;
import unnamed.ChatUsernameHelper;
import unnamed.DateTimeUtils;
import unnamed.FileCache;
import unnamed.ImageFileCache;
import unnamed.ResultCallback2;
import unnamed.UserApi;

/**
 * The application: the logged-in user and the caches that every screen shares.
 */
public class DemoApplication extends Application {
	/**
	 * Set in onCreate; the static calls below that use instance (exitApp) need the application to
	 * have been created first.
	 */
	private static DemoApplication instance;
	public ProgressDialog progressDialog;

	/** The logged-in user, as /user/login and /user/read answer it. */
	public static int currentUserId;
	public static JSONObject userInfo;
	/** Appended to every URL that ends in "/": the writes of the current user. */
	public static String urlSuffix = "";

	/** The last location fix, as text. */
	public static String currentLatitude = "0";
	public static String currentLongitude = "0";

	public static File imageCacheDir;
	public static FileCache httpCache;
	public static ImageFileCache imageFileCache;
	/** The images cropped in this session. */
	public static List<String> imageNames = new ArrayList<String>();
	public static AppPrefs preferenceStore;

	/** Ids of the users whom the current user follows (refreshContacts). */
	public static Set<String> follows = new HashSet<String>();
	/** Ids of the users met through an enrolment to the current user's event. */
	public static Set<String> strangers = new HashSet<String>();
	/** Owners of the events that the current user has joined. */
	public static Set<String> enrollments = new HashSet<String>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferenceStore = new AppPrefs(this);
		imageCacheDir = new File(getCacheDir(), "images");
		// Created up front so the image cache and imageCacheDir users find the directory; a false
		// result when it already exists is ignored.
		imageCacheDir.mkdirs();
		httpCache = new FileCache(new File(getCacheDir(), "http"));
		imageFileCache = new ImageFileCache(imageCacheDir);
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	/**
	 * The chat account of the logged-in user; "" before login.
	 */
	public String getUserName() {
		// Built from the e-mail, so userInfo must be set before the chat login that uses this
		// name.
		return userInfo == null ? "" : ChatUsernameHelper.toChatUsername(userInfo.optString("email"));
	}

	/**
	 * Reads the current user again past the GET cache, keeps it in userInfo, then hands it to cb.
	 */
	public static void refreshUser(final ResultCallback2 cb) {
		UserApi api = new UserApi(null);
		api.autoReset = false;
		api.getUserInfo(currentUserId, new ResultCallback2() {
			@Override
			public void onResult(Object result) {
				// The whole object is replaced before cb runs, so cb and every reader of userInfo
				// see the new values.
				userInfo = (JSONObject) result;
				if (cb != null) {
					cb.onResult(result);
				}
			}
		});
	}

	/**
	 * True while the paid membership lasts: "expired" is a date that is not before today.
	 */
	public static boolean isMember() {
		try {
			// Zero days since counts as a member, so the membership holds through its last day; a
			// null userInfo, a missing field or an unreadable date all give false.
			return DateTimeUtils.getDaysSince(userInfo.getString("expired")) <= 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when the id card has passed review.
	 */
	public static boolean isStudentVerified() {
		// Only review state 3 counts; a missing field reads as 0 and gives false.
		return userInfo != null && userInfo.optInt("idcard_review") == 3;
	}

	/**
	 * Reads again whom the current user follows.
	 */
	public static void refreshContacts() {
		new BoolParamTask(null, "获取关注", ApiService.toArrayCallback(new ResultCallback2() {
			@Override
			public void onResult(Object result) {
				JSONArray ids = (JSONArray) result;
				// Cleared only once the answer arrives, so ids no longer followed drop out and the
				// old set stays in use until then.
				follows.clear();
				for (int i = 0; i < ids.length(); i++) {
					follows.add(ids.optString(i));
				}
			}
		})).execute("/follow/list", new String[] { "user", "" + currentUserId }, false);
	}

	/**
	 * Leaves the app: closes the main screen, stops the location service and logs out of the chat.
	 */
	public static void exitApp() {
		if (MainActivity.instance != null) {
			MainActivity.instance.finish();
		}
		// Undoes the startService of the login.
		instance.stopService(new Intent(instance, GetLocation.class));
		ChatManager.getInstance().logout();
	}

	public static void addStranger(String id) {
		strangers.add(id);
	}

	public static void addEnrollment(String ownerId) {
		enrollments.add(ownerId);
	}

	public static void removeEnrollment(String ownerId) {
		enrollments.remove(ownerId);
	}
}
