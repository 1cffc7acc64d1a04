/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.voice): push 303, a voice meeting was deleted. */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingDeleteMsg extends ECVoiceMeetingMsg {
}
