/* Stand-in for the IM SDK (com.yuntongxun.ecsdk): receives the pushed meeting messages (see ECMeetingManager.setOnMeetingListener). */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

public interface OnMeetingListener {

    void OnVoiceMeetingMsg(ECVoiceMeetingMsg msg);

    void OnVideoMeetingMsg(ECVideoMeetingMsg msg);

    void OnInterPhoneMeetingMsg(ECInterPhoneMeetingMsg msg);
}
