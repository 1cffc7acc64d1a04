package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

/**
 * Reports a request for a member's video refused for its arguments (170012), with the meeting and member asked for.
 */
final class RequestMemberVideoErrorRunnable implements Runnable {
    final MeetingManagerImpl owner;
    final ECMeetingManager.OnMemberVideoFrameChangedListener listener;
    final String meetingNo;
    final String account;

    RequestMemberVideoErrorRunnable(MeetingManagerImpl manager, ECMeetingManager.OnMemberVideoFrameChangedListener callback, String meeting, String member) {
        owner = manager;
        listener = callback;
        meetingNo = meeting;
        account = member;
    }

    @Override
    public final void run() {
        listener.onMemberVideoFrameChanged(true, StringUtil.buildError(170012), meetingNo, account);
    }
}
