/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.intercom): push 203, a member left the intercom (or was removed). */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneExitMsg extends ECInterPhoneMeetingMsg {

    private String who;

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
