package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2: a request that failed to connect or got a status of 300 or more.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
