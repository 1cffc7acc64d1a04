package com.amap.api.maps2d;

import android.location.Location;

/**
 * Stand-in for the AMap 2D map's LocationSource: the map's source of "my location" fixes.
 */
public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
