/*
 * Posted to the main-looper handler after onRefresh returns, so the refresh ends on the UI thread.
 */
package com.alletix.MQ.core.widget.pullToRefresh;

class RefreshEndTask implements Runnable {

    private final RefreshableListView listView;

    RefreshEndTask(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.onRefreshFinished();
    }
}
