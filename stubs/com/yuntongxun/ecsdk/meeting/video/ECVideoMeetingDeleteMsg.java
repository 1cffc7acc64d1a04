/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.video): push 603, a video meeting was deleted. */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingDeleteMsg extends ECVideoMeetingMsg {
}
