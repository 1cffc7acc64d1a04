/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.meeting.intercom): push 204, the intercom is over. */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneOverMsg extends ECInterPhoneMeetingMsg {
}
