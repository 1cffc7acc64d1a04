/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.video): push 607/608, a member turned its video on or off. */
package com.yuntongxun.ecsdk.meeting.video;

/**
 * Holds one member's video state; isMobile alone has a setter without a getter here.
 */
public class ECVideoMeetingVideoFrameActionMsg extends ECVideoMeetingMsg {

    private String member;
    private boolean isMobile;
    private boolean isPublish;
    private String ip;
    private int port;

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setIsPublish(boolean isPublish) {
        this.isPublish = isPublish;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
