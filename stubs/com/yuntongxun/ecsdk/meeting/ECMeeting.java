/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting): a meeting as listed by ECMeetingManager.listAllMultiMeetingsByType. */
package com.yuntongxun.ecsdk.meeting;

/**
 * Plain holder of meeting fields; square, validate and keywords have setters only, so this stub
 * never reads them back.
 */
public class ECMeeting {

    private String meetingNo;
    private String meetingName;
    private String creator;
    private int square;
    private boolean validate;
    private String keywords;
    private int joined;

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setSquare(int square) {
        this.square = square;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /** The number of members in the meeting. */
    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }
}
