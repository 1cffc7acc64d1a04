/*
 * Click handler that reads the host's input field text at click time and hands it, with the
 * clicked view, to onInputSubmit.
 */
package com.alletix.MQ.core.activity;

import android.view.View;

class InputClickListener implements View.OnClickListener {

    private final MQInputDataBaseActivity hostActivity;

    InputClickListener(MQInputDataBaseActivity activitySupport) {
        hostActivity = activitySupport;
    }

    @Override
    public void onClick(View v) {
        String input = hostActivity.inputView.getText().toString();
        hostActivity.onInputSubmit(v, input);
    }
}
