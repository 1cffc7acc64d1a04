package com.amap.api.maps2d;

/**
 * Stand-in for the AMap 2D map's UiSettings. Nothing is drawn, so the map's own controls are not shown.
 */
public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
