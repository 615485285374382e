/*
 * Finds the point to show. With a latitude extra it shows that point and hides the send button;
 * otherwise it starts the location client, takes the first location result, shows it and stops the
 * client. sendLocation returns the point and address as RESULT_OK extras.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.pridatra.together.R;

/**
 * A point on the map: the one of the extras latitude and longitude, else the current location,
 * which btn_location_send hands back. No map is drawn here (README): the screen shows the point.
 */
public class BaiduMapActivity extends Activity {
	double latitude;
	double longitude;
	/**
	 * Stays "" when the point came from the extras, since only a location result supplies an
	 * address.
	 */
	String address = "";
	LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumap);
		if (getIntent().hasExtra("latitude")) {
			latitude = getIntent().getDoubleExtra("latitude", 0);
			longitude = getIntent().getDoubleExtra("longitude", 0);
			findViewById(R.id.btn_location_send).setVisibility(View.GONE);
			showPoint();
			// Returning here keeps the location client from being created for a given point.
			return;
		}
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				address = location.getAddrStr();
				showPoint();
				// Stopping after the first result keeps the point and address from changing
				// afterwards.
				locationClient.stop();
			}

			@Override
			public void onReceivePoi(BDLocation location) {
			}
		});
		locationClient.start();
	}

	void showPoint() {
		((TextView) findViewById(R.id.bmapView)).setText(latitude + ", " + longitude + "\n" + address);
	}

	public void sendLocation(View v) {
		// Sent before any location result arrives, this returns 0, 0 and "".
		setResult(RESULT_OK, new Intent().putExtra("latitude", latitude).putExtra("longitude", longitude)
				.putExtra("address", address));
		finish();
	}

	public void back(View v) {
		finish();
	}
}
