/*
 * Runnable that reports a failed intercom mic release. When run, it passes an error result, built
 * from the stored code and a fixed failure text, to onReleaseMicState, then logs the listener.
 */
package com.yuntongxun.ecsdk.core.callbacks;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

public final class ReleaseMicErrorNotifier implements Runnable {
    final MeetingSession owner;
    final ECMeetingManager.OnReleaseMicInInterPhoneListener listener;
    final int errorCode;

    public ReleaseMicErrorNotifier(MeetingSession session, ECMeetingManager.OnReleaseMicInInterPhoneListener callback, int code) {
        owner = session;
        listener = callback;
        errorCode = code;
    }

    @Override
    public final void run() {
        // There is no null check, so the listener must be non-null when run executes.
        listener.onReleaseMicState(StringUtil.buildError(errorCode, "实时对讲放麦失败"));
        Logger.d(MeetingSession.TAG, "notify ui success , callback %s ", listener);
    }
}
