package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2: holds the request methods HttpUtils sends.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
