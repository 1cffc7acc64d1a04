package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2: the body of a synchronous request, already read.
 */
public class ResponseStream {
    private final String body;

    public ResponseStream(String body) {
        this.body = body;
    }

    public String readString() {
        return body;
    }
}
