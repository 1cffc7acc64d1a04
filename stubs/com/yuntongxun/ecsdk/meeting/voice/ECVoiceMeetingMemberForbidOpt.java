/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.voice): push 305, a member's speak and listen flags changed. */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingMemberForbidOpt extends ECVoiceMeetingMsg {

    private String member;
    private boolean isMobile;
    private ForbidOptions forbid;

    public void setMember(String member) {
        this.member = member;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public void setForbid(ForbidOptions forbid) {
        this.forbid = forbid;
    }
}
