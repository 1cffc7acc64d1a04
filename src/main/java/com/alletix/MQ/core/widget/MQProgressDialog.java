/*
 * A frameless, optionally cancelable dialog fragment showing an animated loading image and a
 * message. The message is kept in a field that survives state saving. onCreateView injects the
 * views and takes the image's background as the animation. onActivityCreated then shows the
 * message and starts the animation, and dismiss stops it.
 */
package com.alletix.MQ.core.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.alletix.MQ.R;

public class MQProgressDialog extends DialogFragment {
    private String message;
    @ViewInject(R.id.iv_loading)
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    @ViewInject(R.id.tv_loading_title)
    private TextView loadingTitle;
    
    /**
     * 静态方法
     */
    public static MQProgressDialog newInstance(String message,
            boolean cancelable) {
        MQProgressDialog fragment = new MQProgressDialog();
        fragment.setMessage(message);
        fragment.setCancelable(cancelable);
        return fragment;
    }
    /**
     * 构造函数
     */
    public MQProgressDialog() {
        setStyle(STYLE_NO_FRAME, R.style.MQDialogStyle);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
    }

    /**
     * 绑定到视图后显示文本，启动动画
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 显示文本
        if (loadingTitle != null) {
            loadingTitle.setText(message);
        }
        // 启动动画
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mq_progress_dialog_layout,
                container,
                false);
        ViewUtils.inject(this, view);
        // The image's background in this layout must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        return view;
    }
    
    /**
     * 重写退出方法,停止动画
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The animation is stopped after the dialog is dismissed; it stays null if no view was
        // ever created.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
        // Before the view exists the label is null, and onActivityCreated shows the stored message
        // later.
        if (loadingTitle != null) {
            loadingTitle.setText(message);
        }
    }
    
}
