/*
 * Dialog click handler that opens the wireless settings screen; showNetworkSettingsDialog attaches
 * it. It ignores the dialog and button arguments and starts the screen through the host's context
 * field.
 */
package com.alletix.MQ.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsListener implements DialogInterface.OnClickListener {

    private final MQActivitySupport hostActivity;

    WirelessSettingsListener(MQActivitySupport activitySupport) {
        hostActivity = activitySupport;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        hostActivity.context.startActivity(intent);
    }
}
