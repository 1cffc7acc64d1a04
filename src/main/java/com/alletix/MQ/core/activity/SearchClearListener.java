/*
 * Click handler for the search clear button: it empties the search box, which triggers
 * SearchTextWatcher, then removes focus from the box.
 */
package com.alletix.MQ.core.activity;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

    private final MQSearchAndIndexBaseActivity hostActivity;

    SearchClearListener(MQSearchAndIndexBaseActivity activitySupport) {
        hostActivity = activitySupport;
    }

    @Override
    public void onClick(View v) {
        hostActivity.searchInput.setText("");
        hostActivity.searchInput.clearFocus();
    }
}
