/*
 * Converts voice meeting push payloads into ECVoiceMeeting messages, choosing the type by serial
 * number: join, exit, delete, remove member, state change or reject. Each branch guards against
 * empty payloads and fills the common fields. It then reads who or member through
 * StringUtil.parseMember, keeping both the member and its mobile flag. Non-empty delete pushes
 * request an exit callback with the meeting_over marker, and remove-member pushes request one only
 * for non-mobile members. Unknown serials, empty payloads and JSON errors give null.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingDeleteMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingExitMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMemberForbidOpt;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRejectMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMeetingParser extends BaseMeetingParser {
    private static final String TAG = Logger.getLogTag(VoiceMeetingParser.class);

    protected VoiceMeetingParser(MeetingMsgDispatcher dispatcher) {
        super(dispatcher);
    }

    // "forbid" packs the speak flag in the tens digit and the listen flag in the units digit
    private static ECVoiceMeetingMsg.ForbidOptions parseForbidOptions(JSONObject json) throws JSONException {
        ECVoiceMeetingMsg.ForbidOptions opts = new ECVoiceMeetingMsg.ForbidOptions(1, 1);
        if (json.has("forbid")) {
            int forbid = json.getInt("forbid");
            opts.inListen = forbid % 10;
            opts.inSpeak = forbid / 10;
        }
        return opts;
    }

    /**
     * A JSONException in any branch is logged and swallowed, and the half-built message is
     * dropped, because voiceMsg is set only after the JSON work of the branch has finished.
     */
    public final ECVoiceMeetingMsg parse(int serialNumber, String raw) {
        ECVoiceMeetingMsg voiceMsg = null;
        try {


            if (serialNumber == MeetingMsgDispatcher.VoiceMsgCode.voiceJoin) {
                ECVoiceMeetingJoinMsg msg = null;
                if (!isErrorPush(raw)) {
                    msg = new ECVoiceMeetingJoinMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(msg, json);
                    if (json.has("who")) {
                        MemberInfo memberInfo = StringUtil.parseMember(json.getString("who"));
                        // who names a single member, so it is wrapped in a one-element array for
                        // setWhos.
                        msg.setWhos(new String[] {memberInfo.member});
                        msg.setIsMobile(memberInfo.isMobile);
                    }
                    if (json.has("forbid")) {
                        // The outer has check only decides whether setForbid is called at all;
                        // otherwise the message keeps its own forbid default.
                        msg.setForbid(parseForbidOptions(json));
                    }
                }
                voiceMsg = msg;
            } else if (serialNumber == MeetingMsgDispatcher.VoiceMsgCode.voiceExit) {
                ECVoiceMeetingExitMsg exit = null;
                if (!isErrorPush(raw)) {
                    exit = new ECVoiceMeetingExitMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(exit, json);
                    if (json.has("who")) {
                        MemberInfo memberInfo = StringUtil.parseMember(json.getString("who"));
                        exit.setWhos(new String[]{memberInfo.member});
                        exit.setIsMobile(memberInfo.isMobile);
                    }
                }
                voiceMsg = exit;

            } else if (serialNumber == MeetingMsgDispatcher.VoiceMsgCode.voiceDelete) {
                ECVoiceMeetingDeleteMsg delete = null;
                if (!isErrorPush(raw)) {
                    delete = new ECVoiceMeetingDeleteMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(delete, json);
                }

                voiceMsg = delete;
                // Unlike the exit branch, a delete passes the meeting_over marker, so
                // onMeetingExit fires for MEETING_MULTI_VOICE whenever a dispatcher is set.
                if (voiceMsg != null) {
                    notifyMeetingCallback("meeting_over",
                            voiceMsg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
                }

            } else if (serialNumber == MeetingMsgDispatcher.VoiceMsgCode.voiceRemoveMember) {

                ECVoiceMeetingRemoveMemberMsg msg = null;
                if (!isErrorPush(raw)) {
                    msg = new ECVoiceMeetingRemoveMemberMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(msg, json);
                    if (json.has("who")) {
                        MemberInfo info = StringUtil.parseMember(json.getString("who"));
                        msg.setWho(info.member);
                        msg.setIsMobile(info.isMobile);
                    }
                }

                if (msg != null) {
                    // The exit callback needs both a non-mobile removed member and, inside
                    // notifyMeetingCallback, a who equal to the local session id.
                    if (!msg.isMobile()) {
                        notifyMeetingCallback(msg.getWho(), msg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
                    }
                }

                voiceMsg = msg;

            } else if (serialNumber == MeetingMsgDispatcher.VoiceMsgCode.voiceStateChange) {
                ECVoiceMeetingMemberForbidOpt msg = null;
                if (!isErrorPush(raw)) {
                    msg = new ECVoiceMeetingMemberForbidOpt();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(msg, json);
                    // State-change pushes name the affected user under the member key rather than
                    // who.
                    if (json.has("member")) {

                        MemberInfo info = StringUtil.parseMember(json.getString("member"));
                        msg.setMember(info.member);
                        msg.setIsMobile(info.isMobile);
                    }
                    if (json.has("forbid")) {
                        msg.setForbid(parseForbidOptions(json));
                    }
                }

                voiceMsg = msg;

            } else if (serialNumber == MeetingMsgDispatcher.VoiceMsgCode.voiceReject) {

                ECVoiceMeetingRejectMsg msg = null;
                if (!isErrorPush(raw)) {
                    msg = new ECVoiceMeetingRejectMsg();
                    JSONObject json = new JSONObject(raw);
                    fillCommonFields(msg, json);
                    // Rejects keep who and the mobile flag but trigger no exit callback.
                    if (json.has("who")) {
                        MemberInfo info = StringUtil.parseMember(json.getString("who"));
                        msg.setWho(info.member);
                        msg.setIsMobile(info.isMobile);
                    }
                }

                voiceMsg = msg;

            }
        } catch (JSONException e) {
            Logger.exception(TAG, e, "get JSONException");
        }
        return voiceMsg;
    }
}
