/*
 * Runnable that delivers a meeting deletion outcome. When run, it turns the stored code into a
 * result with StringUtil.buildResult, hands it with the meeting number to the delete listener's
 * onMeetingDismiss, then logs a success line.
 */
package com.yuntongxun.ecsdk.core.callbacks;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

final class DeleteMeetingNotifier implements Runnable {
    final MeetingSession owner;
    final ECMeetingManager.OnDeleteMeetingListener listener;
    final int code;
    final String meetingNo;

    DeleteMeetingNotifier(MeetingSession session, ECMeetingManager.OnDeleteMeetingListener callback, int code, String meeting) {
        owner = session;
        listener = callback;
        this.code = code;
        meetingNo = meeting;
    }

    @Override
    public final void run() {
        // No failure text is attached here, so the result depends on code alone.
        listener.onMeetingDismiss(StringUtil.buildResult(code), meetingNo);
        Logger.d(MeetingSession.TAG, "notify ui success .");
    }
}
