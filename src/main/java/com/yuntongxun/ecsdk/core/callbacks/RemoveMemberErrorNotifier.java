package com.yuntongxun.ecsdk.core.callbacks;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

/**
 * Reports a failed member removal: the error code with a fixed failure text, plus the member
 * given. The listener must be non-null.
 */
public final class RemoveMemberErrorNotifier implements Runnable {
    final MeetingSession owner;
    final ECMeetingManager.OnRemoveMemberFromMeetingListener listener;
    final int errorCode;
    final String member;

    public RemoveMemberErrorNotifier(MeetingSession session, ECMeetingManager.OnRemoveMemberFromMeetingListener callback, int code, String member) {
        owner = session;
        listener = callback;
        errorCode = code;
        this.member = member;
    }

    @Override
    public final void run() {
        listener.onRemoveMemberFromMeeting(StringUtil.buildError(errorCode, "删除会议成员失败"), member);
        Logger.d(MeetingSession.TAG, "notify ui success , callback %s ", listener);
    }
}
