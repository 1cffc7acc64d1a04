/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.voice): push 302, members left a voice meeting. */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingExitMsg extends ECVoiceMeetingMsg {

    private String[] whos;
    private boolean isMobile;

    public void setWhos(String[] whos) {
        this.whos = whos;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }
}
