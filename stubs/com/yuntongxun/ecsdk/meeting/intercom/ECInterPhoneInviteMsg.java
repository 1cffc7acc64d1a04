/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.intercom): push 201, an invitation to an intercom. */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneInviteMsg extends ECInterPhoneMeetingMsg {

    private String from;
    private long time;

    public void setFrom(String from) {
        this.from = from;
    }

    /** When the intercom was made (ms since 1970). */
    public void setTime(long time) {
        this.time = time;
    }
}
