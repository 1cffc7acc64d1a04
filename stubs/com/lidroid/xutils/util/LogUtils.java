package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils 2: android.util.Log with the calling class's simple name as tag.
 */
public class LogUtils {

    public static void d(String content) {
        Log.d(callerTag(), content);
    }

    public static void i(String content) {
        Log.i(callerTag(), content);
    }

    public static void e(String content) {
        Log.e(callerTag(), content);
    }

    private static String callerTag() {
        String className = new Throwable().getStackTrace()[2].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
