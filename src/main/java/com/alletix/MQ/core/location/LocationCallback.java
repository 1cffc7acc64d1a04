/*
 * Receives the outcome of a location request: a fix on success, or the last known fix and the
 * error.
 */
package com.alletix.MQ.core.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.core.AMapLocException;

public interface LocationCallback {
	public void onLocationSuccess(AMapLocation location);
	public void onLocationFailed(AMapLocation location,AMapLocException e);
}
