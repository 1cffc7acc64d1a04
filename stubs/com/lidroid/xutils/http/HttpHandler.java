package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2: handle of a running request; after cancel() none of its callbacks is called any more.
 */
public class HttpHandler<T> {

    /** Only the type is used (DownloadInfo keeps one). */
    public enum State {
        WAITING, LOADING, SUCCESS, FAILURE, CANCELLED
    }

    private volatile boolean cancelled;

    public boolean supportCancel() {
        return true;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
