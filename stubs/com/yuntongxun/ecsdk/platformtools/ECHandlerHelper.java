/* Stand-in for the IM SDK (com.yuntongxun.ecsdk): runs work on one background thread or on the main looper. */
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ECHandlerHelper {

    private static Handler workHandler;

    /** The shared background thread; started again when it has been quit. */
    private static synchronized Handler workHandler(boolean renew) {
        if (workHandler == null || renew) {
            HandlerThread thread = new HandlerThread("ECHandlerHelper");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public void postRunnOnThead(Runnable runnable) {
        postDelayedRunnOnThead(runnable, 0L);
    }

    public void postDelayedRunnOnThead(Runnable runnable, long delayMillis) {
        if (!workHandler(false).postDelayed(runnable, delayMillis)) {
            workHandler(true).postDelayed(runnable, delayMillis);
        }
    }

    public static void postRunnOnUI(Runnable runnable) {
        postDelayedRunnOnUI(runnable, 0L);
    }

    public static void postDelayedRunnOnUI(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
