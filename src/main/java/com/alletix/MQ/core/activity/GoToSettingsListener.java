/*
 * Dialog click handler that opens the device's general settings screen; checkExternalStorage
 * attaches it to its storage dialog. It ignores which button was pressed.
 */
package com.alletix.MQ.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GoToSettingsListener implements DialogInterface.OnClickListener {

    private final MQActivitySupport hostActivity;

    GoToSettingsListener(MQActivitySupport activitySupport) {
        hostActivity = activitySupport;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        hostActivity.context.startActivity(intent);
    }

}
