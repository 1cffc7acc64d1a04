package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

/**
 * Reports a create, join or intercom request refused for its arguments (170012), with no meeting number.
 */
final class CreateMeetingErrorRunnable implements Runnable {
    final MeetingManagerImpl owner;
    final ECMeetingManager.OnCreateOrJoinMeetingListener listener;

    CreateMeetingErrorRunnable(MeetingManagerImpl manager, ECMeetingManager.OnCreateOrJoinMeetingListener callback) {
        owner = manager;
        listener = callback;
    }

    @Override
    public final void run() {
        listener.onCreateOrJoinMeeting(StringUtil.buildError(170012), null);
    }
}
