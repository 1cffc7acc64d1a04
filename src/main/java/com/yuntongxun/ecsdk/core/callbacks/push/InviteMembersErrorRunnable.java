/*
 * Carries an invitation refusal to its listener as a Runnable. run builds error 170012 through
 * StringUtil.buildError and passes null as the second argument, so the listener must handle that
 * null.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

/**
 * Reports an invitation refused for its arguments (170012), with no meeting number.
 */
final class InviteMembersErrorRunnable implements Runnable {
    final MeetingManagerImpl owner;
    final ECMeetingManager.OnInviteMembersJoinToMeetingListener listener;

    InviteMembersErrorRunnable(MeetingManagerImpl manager, ECMeetingManager.OnInviteMembersJoinToMeetingListener callback) {
        owner = manager;
        listener = callback;
    }

    @Override
    public final void run() {
        listener.onInviteMembersJoinToMeeting(StringUtil.buildError(170012), null);
    }
}
