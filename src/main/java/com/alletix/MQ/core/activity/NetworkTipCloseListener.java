/*
 * Click handler for the plain list's network tip: a tap hides the tip through the host's
 * package-private networkTipView.
 */
package com.alletix.MQ.core.activity;

import android.view.View;

class NetworkTipCloseListener implements View.OnClickListener {

    private final MQListBaseActivity hostActivity;

    NetworkTipCloseListener(MQListBaseActivity activitySupport) {
        hostActivity = activitySupport;
    }

    @Override
    public void onClick(View v) {
        hostActivity.networkTipView.setVisibility(View.GONE);
    }

}
