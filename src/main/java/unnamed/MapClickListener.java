/*
 * Opens the map activity at one row's coordinates, kept as strings and parsed to doubles only on
 * click, so values that do not parse throw there rather than at bind time.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.BaiduMapActivity;

final class MapClickListener implements View.OnClickListener {
	final InviteAdapter adapter;
	private final String latitude, longitude;

	MapClickListener(InviteAdapter adapter, String latitude, String longitude) {
		this.adapter = adapter;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context, BaiduMapActivity.class);
		i.putExtra("latitude", Double.parseDouble(latitude));
		i.putExtra("longitude", Double.parseDouble(longitude));
		adapter.context.startActivity(i);
	}
}
