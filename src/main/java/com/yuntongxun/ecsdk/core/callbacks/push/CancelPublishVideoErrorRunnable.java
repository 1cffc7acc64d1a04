package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

/**
 * Reports a cancel of the own video refused for its arguments (170012); false tells it from a publish.
 */
final class CancelPublishVideoErrorRunnable implements Runnable {
    final MeetingManagerImpl owner;
    final ECMeetingManager.OnSelfVideoFrameChangedListener listener;

    CancelPublishVideoErrorRunnable(MeetingManagerImpl manager, ECMeetingManager.OnSelfVideoFrameChangedListener callback) {
        owner = manager;
        listener = callback;
    }

    @Override
    public final void run() {
        listener.onSelfVideoFrameChanged(false, StringUtil.buildError(170012));
    }
}
