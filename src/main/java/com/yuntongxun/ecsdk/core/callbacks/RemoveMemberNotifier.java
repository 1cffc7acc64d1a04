/*
 * Runnable that, when run, calls the removal listener's onRemoveMemberFromMeeting once with
 * buildResult(code) and the stored member, then logs a success line.
 */
package com.yuntongxun.ecsdk.core.callbacks;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

/**
 * Reports a removal result built from code alone. The member constructor argument is forwarded
 * unchanged.
 */
final class RemoveMemberNotifier implements Runnable {
    final MeetingSession owner;
    final ECMeetingManager.OnRemoveMemberFromMeetingListener listener;
    final int code;
    final String member;

    RemoveMemberNotifier(MeetingSession session, ECMeetingManager.OnRemoveMemberFromMeetingListener callback, int code, String member) {
        owner = session;
        listener = callback;
        this.code = code;
        this.member = member;
    }

    @Override
    public final void run() {
        // No failure text is added; the error variant in this package pairs the code with a fixed
        // message instead.
        listener.onRemoveMemberFromMeeting(StringUtil.buildResult(code), member);
        Logger.d(MeetingSession.TAG, "notify ui success .");
    }
}
