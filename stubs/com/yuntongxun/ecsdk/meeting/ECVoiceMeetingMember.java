/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting): a member of a voice meeting (a VoIP account, or a phone number when mobile). */
package com.yuntongxun.ecsdk.meeting;

public class ECVoiceMeetingMember extends ECMeetingMember {

    private String number;
    private boolean isMobile;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }
}
