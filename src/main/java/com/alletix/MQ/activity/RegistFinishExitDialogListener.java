/*
 * Confirm and cancel handlers for the leave-registration dialog. Confirming submits the profile if
 * the input checks pass. Cancelling leaves the screen in a way that depends on how the screen was
 * opened.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.alletix.MQ.core.widget.MQConfirmDialog;

class RegistFinishExitDialogListener implements MQConfirmDialog.OnConfirmListener {

    final MQRegistFinishActivity finishActivity;

    RegistFinishExitDialogListener(MQRegistFinishActivity finishActivity) {
        this.finishActivity = finishActivity;
    }

    @Override
    public void onConfirm(MQConfirmDialog dialog, Button button) {
        // Both updates run only when checkInput passes. Otherwise confirming does nothing.
        if (finishActivity.checkInput()) {
            finishActivity.updateYunTongInfo();
            finishActivity.submitUserInfo();

        }
    }

    @Override
    public void onCancel(MQConfirmDialog dialog, Button button) {
        // 取消
        if (finishActivity.requestType == 101) {
            finishActivity.setResult(Activity.RESULT_CANCELED);
            finishActivity.finish();
        } else {
            Intent intent = new Intent(finishActivity, MQMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finishActivity.openIntent(intent, true);
        }
    }
}
