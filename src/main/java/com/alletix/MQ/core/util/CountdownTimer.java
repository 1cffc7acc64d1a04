/*
 * Counts down in steps on the main looper. start() reports the full count and schedules run().
 * run() subtracts one step and either reports what is left and reschedules itself, or calls
 * onFinish. The timer is itself the posted Runnable, so stop() removes a pending step by identity.
 */
package com.alletix.MQ.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 按秒倒计时, 回调都在主线程。
 */
public class CountdownTimer implements Runnable {

    private final int totalSeconds;
    private final int stepSeconds;
    private final CountdownListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;

    public interface CountdownListener {
        public void onStart();

        public void onTick(int seconds);

        public void onFinish();
    }

    public CountdownTimer(int totalSeconds, int stepSeconds, CountdownListener listener) {
        this.totalSeconds = totalSeconds;
        this.stepSeconds = stepSeconds;
        this.listener = listener;
    }

    /**
     * onStart, then onTick(total), onTick(total - step) ... down to step, then onFinish. A running
     * countdown starts over.
     */
    public void start() {
        // Clears any pending step, so a restart never runs two chains at once.
        stop();
        secondsLeft = totalSeconds;
        listener.onStart();
        listener.onTick(secondsLeft);
        // Multiplying by 1000L keeps the product in long range.
        handler.postDelayed(this, stepSeconds * 1000L);
    }

    /**
     * Stops without calling onFinish.
     */
    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        secondsLeft -= stepSeconds;
        // Example with total 10 and step 3: onTick(10) from start, then 7, 4 and 1, then 1 - 3 =
        // -2 and onFinish. A total of 0 ticks 0 and then finishes after one step.
        if (secondsLeft > 0) {
            listener.onTick(secondsLeft);
            handler.postDelayed(this, stepSeconds * 1000L);
        } else {
            listener.onFinish();
        }
    }
}
