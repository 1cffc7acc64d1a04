/*
 * Base activity for a pull-to-refresh list: onCreate binds the title, empty view, list and network
 * tip, registers itself as the list's refresh listener, calls onInitViews and then starts the
 * first refresh. Refresh callbacks reach loadData, while load-more and data-changed callbacks only
 * redraw through the adapter stored by setAdapter.
 */
package com.alletix.MQ.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.alletix.MQ.R;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.core.widget.pullToRefresh.PullToRefreshListView;
import com.alletix.MQ.core.widget.pullToRefresh.RefreshableListView;

/**
 * Pull-to-refresh list base; subclasses supply loadData, which runs on a worker thread on each
 * refresh, including when the network tip is tapped.
 */
public abstract class MQRefreshableListBaseActivity extends MQActivitySupport implements RefreshableListView.PullRefreshListener {

    // title
    private TextView titleView;

    // 空布局
    private View emptyView;

    // refreshable list view
    private PullToRefreshListView listView;

    // 关闭网络错误提示
    View networkTipView;

    // 列表适配器
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 内容布局
        setContentView(R.layout.mq_main_pull_to_refresh_listview);

        ViewUtils.inject(this);

        titleView = (TextView) findViewById(R.id.activity_main_title);
        emptyView = findViewById(R.id.empty_data_layout);
        listView = (PullToRefreshListView) findViewById(R.id.lv_pull_to_refresh);

        // 设置数据为空
        listView.setOnScrollListener(new PauseOnScrollListener(BitmapLoader.getInstance().getBitmapUtils(), false, true));
        listView.setEmptyView(emptyView);
        // 设置回调
        listView.setPullRefreshListener(this);

        // network error tip view
        networkTipView = findViewById(R.id.lost_network_layout);
        // Not hidden at start here; tapping hides it and refreshes again.
        networkTipView.setOnClickListener(new RefreshClickListener(this));

        onInitViews();

        // Runs after onInitViews so the subclass can set its adapter before the first refresh
        // reaches onRefresh and loadData.
        listView.startRefresh();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // The reference is kept so onLoadMore and onDataChanged can notify it; until this is
        // called, those callbacks only dismiss progress or do nothing.
        listView.setAdapter(adapter);
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    /**
     * Exposed so subclasses can change the tip's visibility.
     */
    public View getNetworkTipView() {
        return networkTipView;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Does no loading itself: it hides any progress dialog and redraws whatever the adapter
        // already holds.
        dismissProgress();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract void loadData();

    public abstract void onInitViews();

}
