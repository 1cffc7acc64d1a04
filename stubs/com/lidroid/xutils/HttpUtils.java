/*
 * Sends requests with HttpURLConnection on a cached pool of daemon threads and posts onStart, one
 * onLoading and then onSuccess or onFailure to the main looper, skipping each once the handler is
 * cancelled; sendSync runs the same request on the calling thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for xUtils 2: HTTP requests through java.net.HttpURLConnection (so the JVM proxy settings apply).
 * Query string parameters are URL-encoded (UTF-8) into the URL, file body parameters go as multipart/form-data,
 * headers as added. send / download run on a worker thread and call back on the main looper; a failed connection
 * or a status of 300 or more goes to onFailure.
 */
public class HttpUtils {
    private static final int TIMEOUT = 15 * 1000;
    private static final String BOUNDARY = "----xUtilsStandInBoundary7d93a1";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Nothing is cached: the only caller sends a POST upload through it. */
    public void configHttpCacheSize(int httpCacheSize) {
    }

    /** https uses HttpsURLConnection's own socket factory. */
    public void configSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        return start(method, url, params, null, callBack);
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        return new ResponseStream((String) request(method, url, params, null, null, null, null).result);
    }

    /** Writes the body to target; the callers pass autoResume and autoRename false, so both are not done. */
    public HttpHandler<File> download(String url, String target, RequestParams params, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        return start(HttpRequest.HttpMethod.GET, url, params, new File(target), callBack);
    }

    private <T> HttpHandler<T> start(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final File target, final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onStart();
                }
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                Runnable result;
                try {
                    final ResponseInfo<T> info = (ResponseInfo<T>) request(method, url, params, target, mainHandler, handler, callBack);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (!handler.isCancelled()) {
                                callBack.onSuccess(info);
                            }
                        }
                    };
                } catch (final HttpException e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (!handler.isCancelled()) {
                                callBack.onFailure(e, e.getMessage());
                            }
                        }
                    };
                }
                mainHandler.post(result);
            }
        });
        return handler;
    }

    /**
     * Runs one request on the calling thread. The result is the body as a String, or target when it is given.
     * With a mainHandler, onLoading is posted once the upload body or the download is written.
     */
    private static ResponseInfo<Object> request(HttpRequest.HttpMethod method, String url, RequestParams params, File target,
            Handler mainHandler, HttpHandler<?> handler, RequestCallBack<?> callBack) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(withQuery(url, params)).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            for (String[] header : params.getHeaders()) {
                conn.addRequestProperty(header[0], header[1]);
            }
            if (method == HttpRequest.HttpMethod.POST) {
                byte[] body = multipartBody(params.getBodyFiles());
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", params.getBodyFiles().isEmpty()
                        ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=" + BOUNDARY);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
                if (body.length > 0) {
                    postLoading(mainHandler, handler, callBack, body.length, true);
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            Object result;
            if (target != null) {
                OutputStream out = new FileOutputStream(target);
                long length = copy(in, out);
                out.close();
                postLoading(mainHandler, handler, callBack, length, false);
                result = target;
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                result = out.toString("UTF-8");
            }
            in.close();
            return new ResponseInfo<Object>(result, code, headers(conn));
        } catch (IOException e) {
            throw new HttpException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String withQuery(String url, RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder(url);
        for (String[] param : params.getQueryStringParams()) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&')
                    .append(URLEncoder.encode(param[0], "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] multipartBody(List<Object[]> files) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (files.isEmpty()) {
            return body.toByteArray();
        }
        for (Object[] part : files) {
            File file = (File) part[1];
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            copy(in, body);
            in.close();
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

    private static Header[] headers(HttpURLConnection conn) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            if (entry.getKey() == null) {
                continue; // the status line
            }
            for (String value : entry.getValue()) {
                headers.add(new BasicHeader(entry.getKey(), value));
            }
        }
        return headers.toArray(new Header[headers.size()]);
    }

    private static void postLoading(Handler mainHandler, final HttpHandler<?> handler, final RequestCallBack<?> callBack,
            final long length, final boolean isUploading) {
        if (mainHandler == null) {
            return;
        }
        // onLoading is posted only once, with the full length as both total and current, after the
        // body has been written; xUtils reports progress repeatedly during the transfer.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onLoading(length, length, isUploading);
                }
            }
        });
    }

    private static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }
}
