/*
 * Process-wide table that matches asynchronous meeting service replies to their requests by serial
 * number. putCallback stores an entry only when the request reports success. takeCallback polls
 * until that serial appears, then removes and returns its entry, so any one stored entry is handed
 * out at most once.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.core.ServiceRequest;
import com.yuntongxun.ecsdk.core.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {
    /**
     * Keyed by request serial number; a second put with the same serial replaces the earlier
     * entry.
     */
    private static Map<Integer, CallbackEntry> callbacks = Collections.synchronizedMap(new HashMap<Integer, CallbackEntry>());
    private static final String TAG = Logger.getLogTag(CallbackRegistry.class);

    // Waits up to 11 times 300 ms for the callback of the given serial number to be registered
    public static CallbackEntry takeCallback(int serial) {
        int retryTimes = 0;
        // The worst case is 11 sleeps of 300 ms, about 3.3 s, before giving up. An interrupt is
        // printed, kept on the thread and ends the wait.
        while (retryTimes <= 10 && (callbacks == null || !callbacks.containsKey(serial))) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
            retryTimes++;
            Logger.d(TAG, "[getMeetingServiceCallback] retry: " + retryTimes);
        }
        // This runs even after a timeout or an interrupt, so a serial that never arrived yields
        // null and is logged as an error.
        CallbackEntry entry = callbacks.remove(serial);
        if (entry != null) {
            Logger.e(TAG, "[getMeetingServiceCallback] serialNumber :" + serial + " , IMeetingCallback:" + entry + " , after size :" + callbacks.size());
        } else {
            Logger.error(TAG, "[getMeetingServiceCallback] error:serialNumber :" + serial);
        }
        return entry;
    }

    /**
     * When the request did not succeed, nothing is stored and false is returned, so a later
     * takeCallback for that serial waits out its full retry budget and returns null.
     */
    public static boolean putCallback(ServiceRequest request, CallbackEntry entry) {
        boolean flag = false;
        if (request.isSuccess()) {
            CallbackRegistry.callbacks.put(request.getSerialNumber(), entry);
            Logger.e(TAG, "[putMeetingServiceCallback] serialNumber :" + request.getSerialNumber() + " , after size :" + CallbackRegistry.callbacks.size());
            flag = true;
        }
        return flag;
    }

    /**
     * Carries what a reply handler needs: an optional key string, optional data and the listener
     * to notify; the two-argument constructors leave data or key null.
     */
    public static final class CallbackEntry {
        public String key;
        public Object data;
        public MeetingEventListener listener;

        public CallbackEntry(String key, Object data, MeetingEventListener listener) {
            this.key = key;
            this.data = data;
            this.listener = listener;
        }

        public CallbackEntry(String key, MeetingEventListener listener) {
            this(key, null, listener);
        }

        public CallbackEntry(Object data, MeetingEventListener listener) {
            this(null, data, listener);
        }
    }
}
