/* Stand-in for the IM SDK (com.yuntongxun.ecsdk.core.callbacks.push): the common type of the ECMeetingManager listeners. */
package com.yuntongxun.ecsdk.core.callbacks.push;

public interface MeetingEventListener {
}
