package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map's MyLocationStyle. The location dot is not drawn, so the style is
 * not kept.
 */
public class MyLocationStyle {

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
