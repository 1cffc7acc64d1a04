/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.voice): push 301, members joined a voice meeting. */
package com.yuntongxun.ecsdk.meeting.voice;

/**
 * Holds joined members; forbid is settable but has no getter.
 */
public class ECVoiceMeetingJoinMsg extends ECVoiceMeetingMsg {

    private String[] whos;
    private boolean isMobile;
    private ForbidOptions forbid;

    public String[] getWhos() {
        return whos;
    }

    public void setWhos(String[] whos) {
        this.whos = whos;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public void setForbid(ForbidOptions forbid) {
        this.forbid = forbid;
    }
}
