package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AMap location SDK's LocationManagerProxy. There is no device: a fix is made from
 * the system properties amap.location.latitude, amap.location.longitude, amap.location.city and
 * amap.location.address (by default a place in Beijing); amap.location.error set to an AMap error
 * code makes every fix fail with that code. Fixes come on the main looper: once for minTime -1,
 * else every minTime ms, each one only when it lies minDistance metres or more from the last one
 * delivered, until removeUpdates or destroy.
 */
public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
        // No GPS here: every fix comes from the settings.
    }

    public void requestLocationData(final String provider, final long minTime, final float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable request = new Runnable() {
            private AMapLocation last;

            @Override
            public void run() {
                if (minTime > 0) {
                    handler.postDelayed(this, minTime);
                } else {
                    requests.remove(listener);
                }
                AMapLocation fix = currentFix(provider);
                if (last == null || fix.getAMapException().getErrorCode() != 0
                        || fix.distanceTo(last) >= minDistance) {
                    last = fix;
                    listener.onLocationChanged(fix);
                }
            }
        };
        requests.put(listener, request);
        handler.post(request);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable request = requests.remove(listener);
        if (request != null) {
            handler.removeCallbacks(request);
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        requests.clear();
    }

    private static AMapLocation currentFix(String provider) {
        int error = Integer.getInteger("amap.location.error", 0);
        if (error != 0) {
            return new AMapLocation(provider, null, null, new AMapLocException(error));
        }
        AMapLocation fix = new AMapLocation(provider,
                System.getProperty("amap.location.city", "北京市"),
                System.getProperty("amap.location.address", "北京市东城区东长安街"),
                new AMapLocException(0));
        fix.setLatitude(Double.parseDouble(System.getProperty("amap.location.latitude", "39.908692")));
        fix.setLongitude(Double.parseDouble(System.getProperty("amap.location.longitude", "116.397477")));
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
