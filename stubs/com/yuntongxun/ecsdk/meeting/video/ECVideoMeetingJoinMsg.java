/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.video): push 601, members joined a video meeting. */
package com.yuntongxun.ecsdk.meeting.video;

/**
 * Write-only holder: every field has a setter but no getter here.
 */
public class ECVideoMeetingJoinMsg extends ECVideoMeetingMsg {

    private String[] whos;
    private boolean isMobile;
    private boolean isPublish;
    private String ip;
    private int port;

    public void setWhos(String[] whos) {
        this.whos = whos;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public void setIsPublish(boolean isPublish) {
        this.isPublish = isPublish;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
