/*
 * Runnable posted by showToastOnUiThread that shows its message as a short toast through the host
 * when the UI thread runs it.
 */
package com.alletix.MQ.core.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    private final MQActivitySupport hostActivity;

    private final String msg;

    ToastRunnable(MQActivitySupport activitySupport, String msg) {
        hostActivity = activitySupport;
        this.msg = msg;
    }

    @Override
    public void run() {
        hostActivity.showToast(msg, Toast.LENGTH_SHORT);
    }
}
