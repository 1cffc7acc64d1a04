/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.intercom): push 202, a member joined the intercom. */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneJoinMsg extends ECInterPhoneMeetingMsg {

    private String who;

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
