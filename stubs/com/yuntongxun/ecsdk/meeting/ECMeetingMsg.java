/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting): a pushed meeting message: who sent it, to whom, about which meeting. */
package com.yuntongxun.ecsdk.meeting;

public class ECMeetingMsg {

    private String sender;
    private String receiver;
    private String meetingNo;

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }
}
