package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * Stand-in for the AMap location SDK's AMapLocation: a fix with its city, address and outcome.
 */
public class AMapLocation extends Location {

    private final String city;
    private final String address;
    private final AMapLocException exception;

    AMapLocation(String provider, String city, String address, AMapLocException exception) {
        super(provider);
        this.city = city;
        this.address = address;
        this.exception = exception;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
