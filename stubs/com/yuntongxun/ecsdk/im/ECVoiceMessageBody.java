/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.im): a voice recording carried by an ECMessage. */
package com.yuntongxun.ecsdk.im;

public class ECVoiceMessageBody extends ECFileMessageBody {

    /** Length in seconds. */
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
