package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map's BitmapDescriptor: an image given by its resource id.
 */
public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
