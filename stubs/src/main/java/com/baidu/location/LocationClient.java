/*
 * Stand-in for the Baidu location SDK's client: no positioning runs here; start() hands the fix
 * of the settings below to the listeners, on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
	/** The fix that start() hands on. */
	public static double fixLatitude = 39.9929;
	public static double fixLongitude = 116.3104;
	public static String fixAddress = "北京市海淀区颐和园路5号";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(new BDLocation(fixLatitude, fixLongitude, fixAddress));
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
