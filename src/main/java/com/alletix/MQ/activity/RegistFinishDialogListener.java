/*
 * Confirm-dialog handler for the main activity. Confirming opens the registration-finish screen
 * with FLAG_ACTIVITY_CLEAR_TOP, and cancelling does nothing.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.widget.Button;

import com.alletix.MQ.core.widget.MQConfirmDialog;

/**
 * 注册完成确定监听
 */
class RegistFinishDialogListener implements MQConfirmDialog.OnConfirmListener {

    /**
     * 所有者
     */
    final MQMainActivity owner;

    // > 方法 ==========================================================================================

    /**
     * 初始化注册动作结束监听
     * @param mainActivity 主页活动
     */
    RegistFinishDialogListener(MQMainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void onConfirm(MQConfirmDialog dialog, Button button) {
        Intent intent = new Intent(owner, MQRegistFinishActivity.class);
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are closed instead of a new copy being stacked on them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.openIntent(intent, false);
    }

    @Override
    public void onCancel(MQConfirmDialog dialog, Button button) {
    }

}
