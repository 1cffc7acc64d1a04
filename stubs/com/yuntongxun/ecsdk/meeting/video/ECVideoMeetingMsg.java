/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.video): a pushed video meeting message (codes 601-609). */
package com.yuntongxun.ecsdk.meeting.video;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public class ECVideoMeetingMsg extends ECMeetingMsg {
}
