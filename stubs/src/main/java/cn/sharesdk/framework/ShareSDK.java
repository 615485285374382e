/*
 * Stand-in for ShareSDK: nothing to set up, since no share service is reached.
 */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
	public static void initSDK(Context context) {
	}
}
