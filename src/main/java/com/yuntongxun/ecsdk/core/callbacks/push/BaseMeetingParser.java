/*
 * Common base for meeting push parsers. Subclasses use fillCommonFields to copy sender, receiver
 * and meeting number from the push JSON into a message, and isErrorPush to reject null or empty
 * payloads before parsing. They use notifyMeetingCallback to tell the dispatcher's meeting event
 * listener that the local user has left a meeting. The meeting number comes from the first of
 * chatroomid, interphoneid or roomid that is present, and only chatroomid is trimmed by
 * parseMeetingId.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.core.model.MeetingCacheEntry;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers for meeting push parsers. dispatcher may be null, and notifyMeetingCallback
 * tolerates that.
 */
public class BaseMeetingParser {

    protected MeetingMsgDispatcher dispatcher;
    private static final String TAG = Logger.getLogTag(BaseMeetingParser.class);

    protected BaseMeetingParser(MeetingMsgDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Absent keys leave the matching message fields untouched; the meeting-number keys are checked
     * in priority order, and only the first one found is used.
     */
    protected static void fillCommonFields(ECMeetingMsg msg, JSONObject json) throws JSONException {
        if (json.has("sender")) {
            msg.setSender(json.getString("sender"));
        }
        if (json.has("receiver")) {
            msg.setReceiver(json.getString("receiver"));
        }

        if (json.has("chatroomid")) {
            msg.setMeetingNo(parseMeetingId(json.getString("chatroomid")).meetingNo);
        } else if (json.has("interphoneid")) {
            msg.setMeetingNo(json.getString("interphoneid"));
        } else if (json.has("roomId".toLowerCase())) {
            msg.setMeetingNo(json.getString("roomId".toLowerCase()));
        }
    }


    /**
     * isMobile starts as true both in its initializer and in the constructor; VoiceMeetingParser
     * copies it into messages and, for removals, fires the exit callback only when it is false.
     */
    public static final class MemberInfo {

        public boolean isMobile = true;
        public String member;

        public MemberInfo(String member) {
            this.member = member;
            isMobile = true;
        }
    }

    /**
     * Returns true, and logs, only for a null or empty payload; any other string passes, even if
     * it is not valid JSON, and then fails later in the JSONObject constructor.
     */
    protected static boolean isErrorPush(String raw) {
        boolean errorPush = false;
        if (StringUtil.isNullOrEmpty(raw)) {
            errorPush = true;
            Logger.error(TAG, "Meeting push msg error %s", raw);
        }
        return errorPush;
    }

    // The first 30 characters are the meeting number; any remainder is parsed as a number (default 11)
    private static MeetingCacheEntry parseMeetingId(String meetingId) {
        MeetingCacheEntry entry = new MeetingCacheEntry();
        entry.raw = meetingId;
        // Example: a 34-character id ending in "1234" gives meetingNo as its first 30 characters
        // and tailLength 1234; a 29-character id keeps the whole id as meetingNo with tailLength
        // 11.
        if (StringUtil.isNullOrEmpty(meetingId) || meetingId.length() < 30) {
            entry.meetingNo = meetingId;
            entry.tailLength = 11;
        } else {
            entry.meetingNo = meetingId.substring(0, 30);
            // The tail is whatever remains after removing the 30-character prefix text; an id of
            // exactly 30 characters leaves an empty tail for parseInt.
            String tail = meetingId.replace(entry.meetingNo, "");
            entry.tailLength = StringUtil.parseInt(tail, 11);
        }
        return entry;
    }



    /**
     * Fires onMeetingExit only when a dispatcher exists and who either equals the dispatcher's
     * session id or is the marker "meeting_over", so exits of other members are ignored; equals is
     * called on getSessionId(), which therefore must not return null.
     */
    protected final void notifyMeetingCallback(String who, String meetingNo, ECMeetingManager.ECMeetingType type) {
        if (dispatcher != null && (
                (dispatcher.getSessionId().equals(who)) || "meeting_over".equals(who))) {
            dispatcher.meetingEventListener.onMeetingExit(meetingNo, type);
        }

    }
}
