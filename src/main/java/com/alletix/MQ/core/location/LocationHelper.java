/*
 * Wraps the AMap LocationManagerProxy using the "lbs" provider with GPS switched off.
 * requestLocation makes a one-shot request for callback, and requestLocationWithInterval makes a
 * periodic request for extraCallback. Both feed onLocationChanged on this object, which sends
 * every result to whichever callbacks are set. callback is cleared after each update, but
 * extraCallback stays until stopLocation, which also destroys the proxy. lastLocation keeps the
 * most recent successful fix. getErrorMessage maps AMap error codes to Chinese messages.
 */
package com.alletix.MQ.core.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.core.AMapLocException;

public class LocationHelper implements AMapLocationListener {
	private static String tag = LocationHelper.class.getName();

	private LocationManagerProxy locationManager;
	private AMapLocation lastLocation;
	private LocationCallback callback = null;
	private LocationCallback extraCallback = null;
	private Context context;

	public LocationHelper(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 定位一次
	 */
	public void requestLocation(LocationCallback callback) {
		this.callback = callback;
		// Fetches the proxy again on each call and replaces any stored reference. 100 is the
		// minimum-distance argument of the request.
		locationManager = LocationManagerProxy.getInstance(context);
		locationManager.setGpsEnable(false);
		// -1表示只定位一次
		locationManager.requestLocationData("lbs",
				-1, 100, this);
	}

	/**
	 * 定期定位
	 * 
	 * @param milliseconds
	 *            时间间隔
	 */
	public void requestLocationWithInterval(long milliseconds,
			LocationCallback extraCallback) {
		// Reuses the proxy from an earlier request when there is one; 500 is the minimum-distance
		// argument.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(context);
			locationManager.setGpsEnable(false);
		}
		this.extraCallback = extraCallback;
		locationManager.requestLocationData("lbs",
				milliseconds, 500, this);
	}

	/**
	 * 停止定位，移除定位监听
	 */
	public void stopLocation() {
		// Clears extraCallback but not callback, and nulls the proxy so the next request builds a
		// new one.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			extraCallback = null;
			locationManager.destroy();
			locationManager = null;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		AMapLocException e = aLocation != null ? aLocation.getAMapException() : null;
		// Success needs a non-null location whose error code is 0.
		if(aLocation != null && e.getErrorCode() == 0)// 有些时候取到的aLocation可能为空
		{// 定位成功
			lastLocation = aLocation;
			Log.d(tag, "定位成功" + lastLocation);
			if (callback != null)
				callback.onLocationSuccess(lastLocation);
			if (extraCallback != null)
				extraCallback.onLocationSuccess(lastLocation);
		} else {
			// Failure passes lastLocation, the previous successful fix, which is null before any
			// success, and not the failed update.
			if (callback != null)
				callback.onLocationFailed(lastLocation,e);
			if (extraCallback != null)
				extraCallback.onLocationFailed(lastLocation,e);
			Log.d(tag, "定位失败" +e);
		} 
		
		// This makes callback one-shot: later periodic updates reach only extraCallback.
		callback = null;
	}

	/**
	 * Plain-location and status callbacks from the listener interface are left empty.
	 */
	public void onLocationChanged(Location arg0) {

	}

	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	public void onProviderEnabled(String provider) {

	}

	/**
	 * Shows a long toast naming the provider and then stops every request.
	 */
	public void onProviderDisabled(String provider) {
		Toast.makeText(context, provider + "不可用", Toast.LENGTH_LONG).show();
		this.stopLocation();
	}

	/**
	 * Codes 21 to 34 each have a message, for example 23 gives the connection-timeout text. Any
	 * other code, like 31, falls back to an unknown-error message.
	 */
	public static String getErrorMessage(int errorCode) {
		String result;
		switch (errorCode) {
		case 21:
			result = "IO 操作异常";
			break;
		case 22:
			result = "连接异常";
			break;
		case 23:
			result = "连接超时";
			break;
		case 24:
			result = "无效的参数";
			break;
		case 25:
			result = "空指针异常";
			break;
		case 26:
			result = "url 异常";
			break;
		case 27:
			result = "未知主机";
			break;
		case 28:
			result = "服务器连接失败";
			break;
		case 29:
			result = "协议解析错误";
			break;
		case 30:
			result = "http 连接失败";
			break;
		case 31:
			result = "未知的错误";
			break;
		case 32:
			result = "key 鉴权失败";
			break;
		case 33:
			result = "获取基站/WiFi信息为空或失败";
			break;
		case 34:
			result = "定位失败无法获取城市信息";
			break;
		default:
			result = "未知错误";
		}
		return result;
	}
}
