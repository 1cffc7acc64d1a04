/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.intercom): a pushed intercom message (codes 201-206). */
package com.yuntongxun.ecsdk.meeting.intercom;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public class ECInterPhoneMeetingMsg extends ECMeetingMsg {
}
