/*
 * Confirm-dialog listener that calls deleteGroup on MQGroupFriendListActivity when the user
 * confirms; cancelling sends no request and leaves the group untouched.
 */
package com.alletix.MQ.activity;

import android.widget.Button;

import com.alletix.MQ.core.widget.MQConfirmDialog;

class DeleteGroupConfirmListener implements MQConfirmDialog.OnConfirmListener {

    final MQGroupFriendListActivity activity;

    DeleteGroupConfirmListener(MQGroupFriendListActivity mqGroupFriendListActivity) {
        activity = mqGroupFriendListActivity;
    }

    @Override
    public void onConfirm(MQConfirmDialog dialog, Button button) {

        activity.deleteGroup();
    }

    @Override
    public void onCancel(MQConfirmDialog dialog, Button button) {
    }
}
