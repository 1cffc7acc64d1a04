/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.intercom): push 206, a member released the mic. */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneReleaseMicMsg extends ECInterPhoneMeetingMsg {

    private String who;

    public void setWho(String who) {
        this.who = who;
    }
}
