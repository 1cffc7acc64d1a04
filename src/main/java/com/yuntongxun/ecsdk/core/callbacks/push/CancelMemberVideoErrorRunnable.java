package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

/**
 * Reports a cancel of a member's video refused for its arguments (170012), with the meeting and member given.
 */
final class CancelMemberVideoErrorRunnable implements Runnable {
    final MeetingManagerImpl owner;
    final ECMeetingManager.OnMemberVideoFrameChangedListener listener;
    final String meetingNo;
    final String account;

    CancelMemberVideoErrorRunnable(MeetingManagerImpl manager, ECMeetingManager.OnMemberVideoFrameChangedListener callback, String meeting, String member) {
        owner = manager;
        listener = callback;
        meetingNo = meeting;
        account = member;
    }

    @Override
    public final void run() {
        listener.onMemberVideoFrameChanged(false, StringUtil.buildError(170012), meetingNo, account);
    }
}
