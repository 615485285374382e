/*
 * Watches connectivity broadcasts for the meet screen. When neither mobile nor Wi-Fi reports
 * connected, it shows a long toast and clears the fragment's networkAvailable flag. Otherwise it
 * shows a recovery toast only when that flag changes from false to true, and then rebuilds the
 * cover page from position 0.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

final class ConnectivityReceiver extends BroadcastReceiver {
	
	final MeetFragment fragment;
	ConnectivityReceiver (MeetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprsInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Each type is checked for null before isConnected, because getNetworkInfo returns null
		// for a network type the device does not support.
		if (!(gprsInfo != null && gprsInfo.isConnected()) && !(wifiInfo != null && wifiInfo.isConnected())) {
			Toast.makeText(fragment.getActivity(), "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
			fragment.networkAvailable = false;
		} else {
			if (!fragment.networkAvailable) {
				// 网路由不可用变为恢复正常
				fragment.networkAvailable = true;
				Toast.makeText(fragment.getActivity(), "网络已恢复正常", Toast.LENGTH_SHORT).show();
			}

			// The page reload runs on every broadcast that finds a connection, not only after
			// recovery.
			fragment.refreshCoverPage(0);
		}
	}
}
