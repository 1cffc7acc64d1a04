/*
 * Builds alert dialogs with a message and one or two buttons through static factories.
 * newConfirmDialog calls newChoiceDialog, which starts from create and then adds a negative
 * button. The constructor is protected, so dialogs come from these factories or from subclasses.
 */
package com.yuntongxun.ecdemo.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框: 一条消息和一到两个按钮
 */
public class ConfirmDialog extends AlertDialog {

    protected ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * 确定和取消两个按钮, 确定时调用 listener
     */
    public static ConfirmDialog newConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // Cancel gets no listener, so clicking it only dismisses the dialog.
        return newChoiceDialog(context, message, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), listener, null);
    }

    public static ConfirmDialog newChoiceDialog(Context context, String message, String positiveText, String negativeText,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        ConfirmDialog dialog = create(context, message, positiveText, positiveListener);
        // A null listener still shows the button; clicking it just closes the dialog.
        dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
        return dialog;
    }

    /**
     * 只有一个按钮
     */
    public static ConfirmDialog create(Context context, String message, String buttonText,
            DialogInterface.OnClickListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(message);
        // The button text comes from the caller, and the listener may be null.
        dialog.setButton(BUTTON_POSITIVE, buttonText, listener);
        return dialog;
    }
}
