/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.voice): a pushed voice meeting message (codes 301-306). */
package com.yuntongxun.ecsdk.meeting.voice;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public class ECVoiceMeetingMsg extends ECMeetingMsg {

    /** A member's speak and listen flags (the push's "forbid": tens digit speak, units digit listen). */
    public static class ForbidOptions {

        public int inSpeak;
        public int inListen;

        public ForbidOptions(int inSpeak, int inListen) {
            this.inSpeak = inSpeak;
            this.inListen = inListen;
        }
    }
}
