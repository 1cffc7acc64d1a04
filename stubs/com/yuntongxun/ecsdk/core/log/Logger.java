/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.core.log): the SDK's log, written to android.util.Log. */
package com.yuntongxun.ecsdk.core.log;

import android.util.Log;

public class Logger {

    public static String getLogTag(Class<?> cls) {
        return "ECSDK." + cls.getSimpleName();
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        d(tag, format, args);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        e(tag, format, args);
    }

    public static void printErrStackTrace(String tag, Throwable throwable, String msg) {
        Log.e(tag, msg, throwable);
    }

    public static void exception(String tag, Throwable throwable, String msg) {
        printErrStackTrace(tag, throwable, msg);
    }

    public static void errorWithException(String tag, Throwable throwable, String msg) {
        printErrStackTrace(tag, throwable, msg);
    }

    /** Messages given without arguments are written as they are (they may hold a '%'). */
    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
