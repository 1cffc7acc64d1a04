/*
 * A frameless dialog fragment that shows a title, an optional text input and up to two buttons,
 * configured through the static factories before it is shown. Title, mode, hint and button texts
 * live in fields. They are written to the saved state, read back in onCreate, and applied when
 * onCreateView injects the annotated views with xUtils. A button click first dismisses the dialog
 * and then reports to the listener, passing the dialog so the listener can read the input view.
 */
package com.alletix.MQ.core.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;

public class MQConfirmDialog extends DialogFragment {
    /**
     * Only these two values change the input field; any other mode leaves its visibility as the
     * layout defines it.
     */
    public static final int MODE_MESSAGE = 0x00000010; // 消息模式
    public static final int MODE_INPUT = 0x00000020; // 输入模式

    @ViewInject(R.id.tv_dialog_title)
    private TextView titleView;
    @ViewInject(R.id.editview_input_content)
    private EditText inputView;
    @ViewInject(R.id.btn_dialog_cancel)
    private Button cancelButton;
    @ViewInject(R.id.btn_dialog_confirm)
    private Button confirmButton;

    private String title;
    private String confirmText;
    private OnConfirmListener listener;
    private int mode;
    /**
     * Starts empty, but restoring a state in which null was saved sets it to null.
     */
    private String hint = "";
    private String cancelText;

    /**
     * Values are kept in plain fields and read only when the view is created; all but the
     * listener are saved with the fragment's state and restored with it.
     */
    public static MQConfirmDialog newInstance(String title,
            String cancelText, String confirmText, int mode,
            boolean cancel, OnConfirmListener listener) {
        MQConfirmDialog fragment = new MQConfirmDialog();
        fragment.setListener(listener);
        fragment.setTitle(title);
        fragment.setMode(mode);
        fragment.setButtonTexts(cancelText, confirmText);
        fragment.setCancelable(cancel);
        return fragment;
    }
    /**
     * 初始化显示输入提示
     */
    public static MQConfirmDialog newInstanceWithHint(String title,String cancelText, String confirmText, String hint, boolean cancel, OnConfirmListener listener){
        MQConfirmDialog fragment = new MQConfirmDialog();
        fragment.setListener(listener);
        fragment.setTitle(title);
        fragment.setHint(hint);
        fragment.setMode(MODE_INPUT);
        fragment.setButtonTexts(cancelText, confirmText);
        fragment.setCancelable(cancel);
        return fragment;
    }

    /**
     * 类构造函数
     */
    public MQConfirmDialog() {
        // The style is set in the constructor so every instance gets the same frameless style,
        // including one the framework recreates through this no-argument constructor.
        setStyle(STYLE_NO_FRAME, R.style.MyDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start that keeps the values the factory set; after
        // recreation the listener field stays null.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            mode = savedInstanceState.getInt("mode");
            hint = savedInstanceState.getString("hint");
            cancelText = savedInstanceState.getString("cancelText");
            confirmText = savedInstanceState.getString("confirmText");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putInt("mode", mode);
        outState.putString("hint", hint);
        outState.putString("cancelText", cancelText);
        outState.putString("confirmText", confirmText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mq_confirm_dialog_layout,
                container, false);
        // Injection must come before any field access below, because the view fields stay null
        // until xUtils fills them from this layout.
        ViewUtils.inject(this, view);
        if (mode == MODE_MESSAGE) { // 消息模式
            inputView.setVisibility(View.GONE);
        } else if (mode == MODE_INPUT) { // 输入模式
            inputView.setVisibility(View.VISIBLE);
            inputView.setHint(hint);
        }
        titleView.setText(title);
        // A null text hides its button: for example, setButtonTexts(null, "OK") shows only the
        // confirm button labelled OK, and two nulls show no buttons.
        if (cancelText!= null && confirmText != null) { // 全按钮
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            confirmButton.setText(confirmText);
        } else if (cancelText != null && confirmText == null) { // 只带取消按钮
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        } else if (cancelText == null && confirmText != null) { // 只带确定按钮
            cancelButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
        } else { // 无按钮
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 设置按钮文本
     */
    public void setButtonTexts(String cancelText, String confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    /**
     * 按钮点击事件
     */
    @OnClick({ R.id.btn_dialog_cancel, R.id.btn_dialog_confirm })
    private void onButtonClick(View v) {
        // The dialog is dismissed before the callback, and the listener gets the dialog so it can
        // still reach the input view. With no listener, a click only dismisses.
        dismiss();
        if (v.getId() == R.id.btn_dialog_cancel) {
            if (listener != null) {
                listener.onCancel(this, cancelButton);
            }
        } else if (v.getId() == R.id.btn_dialog_confirm) {
            if (null != listener) {
                listener.onConfirm(this, confirmButton);
            }
        }
    }

    /**
     * Returns null until onCreateView has injected the field; the declared type is TextView,
     * though the view is an EditText.
     */
    public TextView getInputView() {
        return inputView;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * 按钮回调接口
     */
    public interface OnConfirmListener {
        /**
         * 按钮相应事件
         */
        void onConfirm(MQConfirmDialog dialog, Button comfirmButton);
        /**
         * Called after the dialog is dismissed, with the dialog and the cancel button that was
         * tapped.
         */
        void onCancel(MQConfirmDialog dialog, Button cancelButton);
    }
}
