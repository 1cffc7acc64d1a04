package com.amap.api.location.core;

/**
 * Stand-in for the AMap location SDK's AMapLocException: the outcome of a fix, 0 for success.
 */
public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException(int errorCode) {
        super("errorCode " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
