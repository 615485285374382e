/*
 * Stand-in for ShareSDK's one-key share: no platform is reached. show() records the title and
 * text in shared, then tells the callback that the share is complete.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	/** The shares shown, as "title: text". */
	public static final List<String> shared = new ArrayList<String>();
	private String title;
	private String text;
	private PlatformActionListener callback;

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String url) {
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * The image, link, comment and site setters ignore their arguments, unlike ShareSDK's
	 * OnekeyShare, which shares them.
	 */
	public void setImageUrl(String url) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String url) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		shared.add(title + ": " + text);
		if (callback != null) {
			callback.onComplete(new Platform(), 9, new HashMap<String, Object>());
		}
	}
}
