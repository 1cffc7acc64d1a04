/* Stand-in for the IM SDK (com.yuntongxun.ecsdk): the size of a member's video in a call or a video meeting. */
package com.yuntongxun.ecsdk;

public class VideoRatio {

    private boolean isMeeting;
    private String callId;
    private String account;
    private int width;
    private int height;

    public void setIsMeeting(boolean isMeeting) {
        this.isMeeting = isMeeting;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
