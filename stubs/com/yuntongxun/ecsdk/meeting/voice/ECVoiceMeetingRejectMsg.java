/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.voice): push 306, a member refused to join a voice meeting. */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingRejectMsg extends ECVoiceMeetingMsg {

    private String who;
    private boolean isMobile;

    public void setWho(String who) {
        this.who = who;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }
}
