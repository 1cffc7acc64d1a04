/*
 * Thin wrappers over android.util.Log at debug, info and verbose level.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "ECDemo";

    public static String getLogTag(Class<?> clazz) {
        // For example, "ECDemo.VoicePlayer".
        return TAG + "." + clazz.getSimpleName();
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        // Logs at verbose level under the shared tag.
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
