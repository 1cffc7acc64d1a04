/*
 * Shows toasts with the application context; every overload ends in showMessage(String, int).
 */
package com.yuntongxun.ecdemo.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alletix.MQ.MQApplication;

/**
 * 提示信息, 可在任意线程调用: 不在主线程时转到主线程显示
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        // The string resource is resolved on the calling thread, before any hand-off to the main
        // thread.
        showMessage(MQApplication.getInstance().getString(resId));
    }

    public static void showMessage(final String msg, final int duration) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MQApplication.getInstance(), msg, duration).show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
