/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.video): push 604, a member was removed from a video meeting. */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingRemoveMemberMsg extends ECVideoMeetingMsg {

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
