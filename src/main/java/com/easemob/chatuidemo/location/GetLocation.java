/*
 * Background service that asks the Baidu location client for a position fix and copies its
 * longitude and latitude into DemoApplication as strings. onCreate builds the client options and
 * starts the client with the listener registered. The first non-null fix stops both the client and
 * the service. A static helper converts the distance between two points to kilometres with one
 * decimal.
 */
package com.easemob.chatuidemo.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.easemob.chatuidemo.DemoApplication;

import unnamed.UserApi;

/**
 * 获取定位经纬度。
 */
public class GetLocation extends Service {

	UserApi helper = new UserApi(null);

	public LocationClient locationClient =  null;
	public LocationListener locationListener = new LocationListener();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public final class LocationListener implements BDLocationListener {

		@Override
		public final void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, leaving the client running for its next scan.
			if (location != null) {
				GetLocation.setCoordinates(location.getLongitude(), location.getLatitude());
				locationClient.stop();
				stopSelf();
			}
		}


		@Override
		public final void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null){
				return ;
			}
			
		}

	}//end class LocationListener

	@Override
	public void onCreate() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(30000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Each start request restarts the client, so a new fix is requested even after an earlier
		// one stopped it.
		locationClient.start();
	}

	@Override
	public void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	public boolean stopService(Intent name) {
		locationClient.stop();
		return super.stopService(name);
	}
	
	/**
	 * 设置gps坐标。
	 */
	public static void setCoordinates(double longitude, double latitude){
		// Values are stored as decimal strings, e.g. 116.4 becomes "116.4".
		DemoApplication.currentLongitude = longitude+"";
		DemoApplication.currentLatitude = latitude+"";
	}
	
	/**
	 * 取得两个ＧＰＳ之间的距离，单位：千米，保留一位小数。
	 * 
	 * @param lat1
	 * @param lon1
	 * @param lat2
	 * @param lon2
	 * @return km
	 */
	public static double getDistanceKm(double lat1, double lon1,double lat2, double lon2){
		// Dividing by 100, rounding, then dividing by 10 keeps one decimal: a library distance of
		// 12345 gives 123.45, rounds to 123 and returns 12.3.
		double distance = DistanceUtil.getDistance(new LatLng(lat1,lon1), new LatLng(lat2,lon2))/100;
		return (double)Math.round(distance)/10;
	}
	
}
