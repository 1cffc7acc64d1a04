/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.voice): push 304, a member was removed from a voice meeting. */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingRemoveMemberMsg extends ECVoiceMeetingMsg {

    private String who;
    private boolean isMobile;

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }
}
