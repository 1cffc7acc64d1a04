/*
 * Runnable that reports a self video frame change with an error result. When run, it calls
 * onSelfVideoFrameChanged with true and an error built from the stored code and a fixed text, then
 * logs the listener.
 */
package com.yuntongxun.ecsdk.core.callbacks;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

public final class SelfVideoFrameNotifier implements Runnable {
    final MeetingSession owner;
    final ECMeetingManager.OnSelfVideoFrameChangedListener listener;
    final int errorCode;

    public SelfVideoFrameNotifier(MeetingSession session, ECMeetingManager.OnSelfVideoFrameChangedListener callback, int code) {
        owner = session;
        listener = callback;
        errorCode = code;
    }

    @Override
    public final void run() {
        // The boolean argument is the literal true, so only the error result varies with
        // errorCode.
        listener.onSelfVideoFrameChanged(true, StringUtil.buildError(errorCode, "删除会议成员失败"));
        Logger.d(MeetingSession.TAG, "notify ui success , callback %s ", listener);
    }
}
