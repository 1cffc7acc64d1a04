package com.alletix.MQ.core.activity;

import android.view.View;

/**
 * Hides the network tip and reloads through the list's refresh, so loadData runs off the UI thread.
 */
class RefreshClickListener implements View.OnClickListener {

    private final MQRefreshableListBaseActivity hostActivity;

    RefreshClickListener(MQRefreshableListBaseActivity activitySupport) {
        hostActivity = activitySupport;
    }

    @Override
    public void onClick(View v) {
        hostActivity.networkTipView.setVisibility(View.GONE);
        hostActivity.getListView().startRefresh();
    }
}
