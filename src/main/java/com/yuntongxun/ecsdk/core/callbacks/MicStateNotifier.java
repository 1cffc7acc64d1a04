/*
 * Runnable that reports an intercom microphone result to one MeetingEventListener, choosing the
 * callback by the listener's runtime type. A control-mic listener gets onControlMicState with the
 * result and member, and a release-mic listener gets onReleaseMicState with the result only. The
 * two checks are independent, so a listener implementing both interfaces is called twice with the
 * same result, and one implementing neither receives nothing.
 */
package com.yuntongxun.ecsdk.core.callbacks;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.callbacks.push.MeetingEventListener;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

public final class MicStateNotifier implements Runnable {
    final MeetingSession owner;
    final MeetingEventListener listener;
    final int code;
    final String member;

    /**
     * member is delivered only as the member argument of onControlMicState.
     */
    public MicStateNotifier(MeetingSession session, MeetingEventListener listener, int code, String member) {
        owner = session;
        this.listener = listener;
        this.code = code;
        this.member = member;
    }

    @Override
    public final void run() {
        ECMeetingManager.OnControlMicInInterPhoneListener controlCallback;
        ECMeetingManager.OnReleaseMicInInterPhoneListener releaseCallback;

        // instanceof is false for null, so a null listener is skipped here instead of throwing.
        if ((listener instanceof ECMeetingManager.OnControlMicInInterPhoneListener)
                && (controlCallback = (ECMeetingManager.OnControlMicInInterPhoneListener)listener) != null) {
            controlCallback.onControlMicState(StringUtil.buildResult(code), member);
            Logger.d(MeetingSession.TAG, "notify ui success .");
        }

        // Not an else branch: this check runs even after the control callback above has fired.
        if ((listener instanceof ECMeetingManager.OnReleaseMicInInterPhoneListener)
                && (releaseCallback = (ECMeetingManager.OnReleaseMicInInterPhoneListener)listener) != null) {
            releaseCallback.onReleaseMicState(StringUtil.buildResult(code));
            Logger.d(MeetingSession.TAG, "notify ui success .");
        }
    }
}
