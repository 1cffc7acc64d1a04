/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.intercom): push 205, a member took the mic. */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneControlMicMsg extends ECInterPhoneMeetingMsg {

    private String who;

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
