/*
 * Hands a member-query refusal to its listener as a Runnable. run builds error 170012 through
 * StringUtil.buildError and passes null where the member list would go, so the listener must check
 * for it before use.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

/**
 * Reports a member query refused for its arguments (170012), with no member list.
 */
final class QueryMembersErrorRunnable implements Runnable {
    final MeetingManagerImpl owner;
    final ECMeetingManager.OnQueryMeetingMembersListener listener;

    QueryMembersErrorRunnable(MeetingManagerImpl manager, ECMeetingManager.OnQueryMeetingMembersListener callback) {
        owner = manager;
        listener = callback;
    }

    @Override
    public final void run() {
        listener.onQueryMeetingMembers(StringUtil.buildError(170012), null);
    }
}
