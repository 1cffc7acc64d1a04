/*
 * Runnable that reports a failed meeting deletion. When run, it passes an error result, built from
 * the stored code and a fixed failure text, together with the meeting number to the delete
 * listener's onMeetingDismiss, then logs the listener.
 */
package com.yuntongxun.ecsdk.core.callbacks;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

public final class DeleteMeetingErrorNotifier implements Runnable {
    final MeetingSession owner;
    final ECMeetingManager.OnDeleteMeetingListener listener;
    final int errorCode;
    final String meetingNo;

    public DeleteMeetingErrorNotifier(MeetingSession session, ECMeetingManager.OnDeleteMeetingListener callback, int code, String meeting) {
        owner = session;
        listener = callback;
        errorCode = code;
        meetingNo = meeting;
    }

    @Override
    public final void run() {
        // listener is called directly with no null check, so a null callback makes run throw
        // NullPointerException.
        listener.onMeetingDismiss(StringUtil.buildError(errorCode, "删除会议失败"), meetingNo);
        Logger.d(MeetingSession.TAG, "notify ui success , callback %s ", listener);
    }
}
