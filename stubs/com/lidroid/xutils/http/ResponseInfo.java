package com.lidroid.xutils.http;

import org.apache.http.Header;

/**
 * Stand-in for xUtils 2: a response with status 200..299; result is the body as a String, or the File of a
 * download.
 */
public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;
    private final Header[] headers;

    public ResponseInfo(T result, int statusCode, Header[] headers) {
        this.result = result;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    public Header[] getAllHeaders() {
        return headers;
    }
}
