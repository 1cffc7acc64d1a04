/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.intercom): a member of an intercom, whether it holds the mic and is online. */
package com.yuntongxun.ecsdk.meeting.intercom;

import com.yuntongxun.ecsdk.meeting.ECMeetingMember;

public class ECInterPhoneMeetingMember extends ECMeetingMember {

    public enum Mic { CONTROL_MIC, RELEASE_MIC }

    public enum Online { ONLINE, OFFLINE }

    private String member;
    private Mic mic;
    private Online online;

    public ECInterPhoneMeetingMember(String member) {
        this.member = member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setMic(Mic mic) {
        this.mic = mic;
    }

    public void setOnline(Online online) {
        this.online = online;
    }
}
