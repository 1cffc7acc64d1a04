package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's RegeocodeResult. The app asks for no reverse geocoding, so
 * none is ever made.
 */
public class RegeocodeResult {
}
