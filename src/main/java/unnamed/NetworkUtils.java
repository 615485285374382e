/*
 * Connectivity checks: one reports whether the active network is available, and the other tries
 * Wi-Fi then mobile and logs which one it found.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
	public static boolean isNetworkAvailable(Context context) {
		boolean ret = false;
		// A null context or no active network yields false.
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context.getSystemService("connectivity");
			NetworkInfo info = mgr.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}

		return ret;
	}

	public static boolean hasAnyConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
		// Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; Wi-Fi only needs to
		// be available, while mobile must be connected or connecting.
		NetworkInfo wifiConnection = manager.getNetworkInfo(1);
		if (wifiConnection != null && wifiConnection.isAvailable()) {
			AppLogger.debug("net", "has wifi connection");
			return true;
		} else {
			NetworkInfo mobileConnection = manager.getNetworkInfo(0);
			if (mobileConnection != null && mobileConnection.isConnectedOrConnecting()) {
				AppLogger.debug("net", "has mobile connection");
				return true;
			} else {
				AppLogger.debug("net", "no data connection");
				return false;
			}
		}
	}
}
