/*
 * Runnable that delivers a meeting-list result. When run, it calls the list listener's
 * onListAllMeetings with buildResult(code) and the stored list, then logs a success line.
 */
package com.yuntongxun.ecsdk.core.callbacks;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import java.util.List;

final class ListMeetingsNotifier implements Runnable {
    final MeetingSession owner;
    final ECMeetingManager.OnListAllMeetingsListener listener;
    final int code;
    /**
     * Raw List holding the same reference the constructor received; it is passed to the listener
     * as is.
     */
    final List meetings;

    ListMeetingsNotifier(MeetingSession session, ECMeetingManager.OnListAllMeetingsListener callback, int code, List list) {
        owner = session;
        listener = callback;
        this.code = code;
        meetings = list;
    }

    @Override
    public final void run() {
        listener.onListAllMeetings(StringUtil.buildResult(code), meetings);
        Logger.d(MeetingSession.TAG, "notify ui success ");
    }
}
