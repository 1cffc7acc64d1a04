package com.alletix.MQ.core.widget.pullToRefresh;

/**
 * Runs onRefresh on the worker thread, then posts the end of the refresh to the UI thread.
 */
class RefreshTask implements Runnable {

    private final RefreshableListView listView;

    RefreshTask(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.listener.onRefresh();
        listView.handler.post(new RefreshEndTask(listView));
    }
}
