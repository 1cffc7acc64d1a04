/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting): a member of a video meeting, with where its video is served when it publishes. */
package com.yuntongxun.ecsdk.meeting;

public class ECVideoMeetingMember extends ECMeetingMember {

    private String number;
    private boolean isMobile;
    private String ip;
    private int port;
    private boolean isPublish;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setIsPublish(boolean isPublish) {
        this.isPublish = isPublish;
    }
}
