package com.alletix.MQ.core.widget.pullToRefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose refresh calls PullRefreshListener.onRefresh on a worker thread, then
 * onDataChanged on the UI thread. Its first row is a header showing the refresh state, so data
 * rows start at position 1.
 */
public class RefreshableListView extends ListView {

    public interface PullRefreshListener {
        // 刷新数据, 在工作线程中调用
        public void onRefresh();

        // 加载更多, 在主线程中调用
        public void onLoadMore();

        // 刷新完成, 在主线程中调用
        public void onDataChanged();
    }

    PullRefreshListener listener;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView headerView;
    private boolean refreshing;

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, 20, 0, 20);
        headerView.setText("下拉刷新");
        addHeaderView(headerView, null, false);
    }

    public void setPullRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while a refresh is running.
     */
    public void startRefresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            headerView.setText("正在刷新...");
            new Thread(new RefreshTask(this)).start();
        }
    }

    /**
     * Not laid out while a refresh runs: the worker thread refills the adapter's items, and the
     * end of the refresh redraws them.
     */
    @Override
    protected void layoutChildren() {
        if (!refreshing) {
            super.layoutChildren();
        }
    }

    void onRefreshFinished() {
        refreshing = false;
        headerView.setText("下拉刷新");
        listener.onDataChanged();
    }

    void loadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }
}
