/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.video): push 602, members left a video meeting. */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingExitMsg extends ECVideoMeetingMsg {

    private String[] whos;
    private boolean isMobile;

    public void setWhos(String[] whos) {
        this.whos = whos;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }
}
