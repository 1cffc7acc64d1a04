/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.video): push 609, a member refused to join a video meeting. */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingRejectMsg extends ECVideoMeetingMsg {

    private String who;
    private boolean isMobile;

    public void setWho(String who) {
        this.who = who;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }
}
