/*
 * Stand-in for the IM SDK (com.yuntongxun.ecsdk.core.model): a row of the meeting cache (ConfigManager): the
 * meeting number the SDK shows (the first 30 characters) and the full number the cloud gave.
 */
package com.yuntongxun.ecsdk.core.model;

public class MeetingCacheEntry {

    public String raw;
    public String meetingNo;
    public int tailLength;
    public String fullMeetingNo;
    public int appIdLength;
    public int meetingType;
    public String meetingJson;
}
