/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.core): the device's core, made by ECDevice.initial; holds the meeting session. */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.callbacks.MeetingSession;

public class CoreManager {

    private final MeetingSession meetingSession = new MeetingSession();

    public MeetingSession getMeetingSession() {
        return meetingSession;
    }
}
