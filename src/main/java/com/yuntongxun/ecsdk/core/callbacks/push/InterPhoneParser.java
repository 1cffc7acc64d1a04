/*
 * Turns intercom push payloads into typed ECInterPhone messages, choosing the message class by
 * serial number: invite, join, exit, over, control mic or release mic. Each branch rejects null or
 * empty payloads through isErrorPush, fills the common fields, then reads its own keys. Exit and
 * over pushes may also call notifyMeetingCallback so the listener learns the meeting has ended for
 * the local user. An unknown serial number, an empty payload or a JSONException yields null.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneControlMicMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneExitMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneInviteMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneJoinMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneOverMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneReleaseMicMsg;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InterPhoneParser extends BaseMeetingParser {
    private static final String TAG = Logger.getLogTag(InterPhoneParser.class);

    protected InterPhoneParser(MeetingMsgDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * JSON errors are logged and swallowed; a message partly filled before the exception is
     * dropped, because imMsg is assigned only at the end of each branch.
     */
    public final ECInterPhoneMeetingMsg parse(int serialNumber, String raw) {
        ECInterPhoneMeetingMsg imMsg = null;
        try {

            if (serialNumber == MeetingMsgDispatcher.InterPhoneMsgCode.intercomInvite) {
                ECInterPhoneInviteMsg msg = null;
                if (!isErrorPush(raw)) {
                    msg = new ECInterPhoneInviteMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(msg, json);
                    if (json.has("from")) {
                        // Only the member part of the parsed value is kept; intercom messages do
                        // not store the mobile flag.
                        msg.setFrom(StringUtil.parseMember(json.getString("from")).member);
                    }
                    if (json.has("datecreated")) {
                        // The datecreated text is converted by StringUtil.parseDate before being
                        // stored as the message time.
                        msg.setTime(StringUtil.parseDate(json.getString("datecreated")));
                    }
                }
                imMsg = msg;

            } else if (serialNumber == MeetingMsgDispatcher.InterPhoneMsgCode.intercomJoin) {
                ECInterPhoneJoinMsg msg = null;
                if (!isErrorPush(raw)) {
                    msg = new ECInterPhoneJoinMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(msg, json);
                    if (json.has("who")) {
                        msg.setWho(StringUtil.parseMember(json.getString("who")).member);
                    }
                }
                imMsg = msg;

            } else if (serialNumber == MeetingMsgDispatcher.InterPhoneMsgCode.intercomExit) {
                // The payload is parsed here to drive the exit callback, then parsed again below
                // for the returned message, so the callback runs before parse returns.
                ECInterPhoneExitMsg msg = parseExitMsg(raw);
                if (msg != null) {
                    // notifyMeetingCallback compares who with the session id, so only the local
                    // user's own exit fires onMeetingExit.
                    notifyMeetingCallback(msg.getWho(), msg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
                }
                imMsg = parseExitMsg(raw);
            } else if (serialNumber == MeetingMsgDispatcher.InterPhoneMsgCode.intercomOver) {
                ECInterPhoneOverMsg msg = null;
                if (!isErrorPush(raw)) {
                    msg = new ECInterPhoneOverMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(msg, json);
                }
                if (msg != null) {
                    // The meeting_over marker makes onMeetingExit fire for every non-empty over
                    // push whenever a dispatcher is set, whoever sent it.
                    notifyMeetingCallback("meeting_over", msg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
                }
                imMsg = msg;

            } else if (serialNumber == MeetingMsgDispatcher.InterPhoneMsgCode.intercomControlMic) {
                ECInterPhoneControlMicMsg msg = null;
                if (!isErrorPush(raw)) {
                    msg = new ECInterPhoneControlMicMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(msg, json);
                    if (json.has("who")) {
                        msg.setWho(StringUtil.parseMember(json.getString("who")).member);
                    }
                }
                imMsg = msg;

            } else if (serialNumber == MeetingMsgDispatcher.InterPhoneMsgCode.intercomReleaseMic) {

                ECInterPhoneReleaseMicMsg msg = null;
                if (!isErrorPush(raw)) {
                    msg = new ECInterPhoneReleaseMicMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(msg, json);
                    if (json.has("who")) {
                        msg.setWho(StringUtil.parseMember(json.getString("who")).member);
                    }
                }
                imMsg = msg;
            }
        } catch (JSONException e) {
            Logger.exception(TAG, e, "get JSONException");
        }
        return imMsg;
    }

    /**
     * Used by the exit branch; it returns null for an empty payload and lets JSONException
     * propagate to the handler in parse.
     */
    private static ECInterPhoneExitMsg parseExitMsg(String raw) throws JSONException {
        ECInterPhoneExitMsg msg = null;
        if (!isErrorPush(raw)) {
            msg = new ECInterPhoneExitMsg();
            JSONObject json = new JSONObject(raw);
            fillCommonFields(msg, json);
            if (json.has("who")) {
                msg.setWho(StringUtil.parseMember(json.getString("who")).member);
            }
        }
        return msg;
    }
}
