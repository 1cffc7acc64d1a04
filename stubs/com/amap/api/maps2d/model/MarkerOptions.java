package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map's MarkerOptions.
 */
public class MarkerOptions {

    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        // Markers are not drawn, so visibility changes nothing.
        return this;
    }
}
