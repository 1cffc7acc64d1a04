package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2: query string parameters, file body parameters (sent as multipart/form-data) and headers
 * of one request, in the order added.
 */
public class RequestParams {
    private final List<String[]> queryStringParams = new ArrayList<String[]>();
    private final List<Object[]> bodyFiles = new ArrayList<Object[]>();
    private final List<String[]> headers = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyFiles.add(new Object[]{name, file});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** Each entry is {name, value}. */
    public List<String[]> getQueryStringParams() {
        return queryStringParams;
    }

    /** Each entry is {String name, File file}. */
    public List<Object[]> getBodyFiles() {
        return bodyFiles;
    }

    /** Each entry is {name, value}. */
    public List<String[]> getHeaders() {
        return headers;
    }
}
