/*
 * Runnable that reports a failed meeting-list request. When run, it passes an error result, built
 * from the stored code and a fixed text, to the list listener's onListAllMeetings, then logs the
 * listener.
 */
package com.yuntongxun.ecsdk.core.callbacks;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

public final class ListMeetingsErrorNotifier implements Runnable {
    final MeetingSession owner;
    final ECMeetingManager.OnListAllMeetingsListener listener;
    final int errorCode;

    public ListMeetingsErrorNotifier(MeetingSession session, ECMeetingManager.OnListAllMeetingsListener callback, int code) {
        owner = session;
        listener = callback;
        errorCode = code;
    }

    @Override
    public final void run() {
        // The list argument is always null on this path, so listeners must accept a null list
        // alongside an error result.
        listener.onListAllMeetings(StringUtil.buildError(errorCode, "删除会议成员失败"), null);
        Logger.d(MeetingSession.TAG, "notify ui success , callback %s ", listener);
    }
}
