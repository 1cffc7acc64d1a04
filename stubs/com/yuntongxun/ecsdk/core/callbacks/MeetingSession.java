/*
 * Stand-in for the IM SDK (com.yuntongxun.ecsdk.core.callbacks): a device's meeting session, and the meeting cloud
 * it talks to, kept in memory on this machine (one cloud for every session here).
 *
 * Each request is answered on the main looper through the listener given with it (by the notifiers of this
 * package where one does that job): error 200 on success, else NOT_CONNECTED (ECDevice not logged in), NOT_FOUND
 * (no meeting of that number and type, no such member, no video), NOT_ALLOWED (not the creator, not a member, the
 * mic held by another) or BAD_REQUEST (no meeting type). Passwords are not asked. Lists come as the JSON bodies that
 * MeetingParser and MeetingMemberParser read. Then the cloud pushes the change to each other member that has a
 * session here, as the JSON body the push parsers read, through that session's MeetingMsgDispatcher:
 *   voice / video / intercom: 301 / 601 / 202 joined, 302 / 602 / 203 left, 303 / 603 / 204 meeting deleted (to
 *   every member), 304 / 604 / 203 removed (to the removed member too); 201 invited to an intercom (to the invited),
 *   205 / 206 intercom mic taken / released, 607 a member's video on or off.
 * Voice and video meetings get 32-character numbers: the SDK shows the first 30 and keeps the full one in its
 * meeting cache (MeetingParser). VoIP accounts travel with VOIP_PREFIX; members invited with inviteMembers come
 * in by phone (mobile, no prefix).
 * Stand-in test entry: elsewhere(account), the session of a member on another device (always connected); its
 * answers and pushes reach the listeners given to it.
 */
package com.yuntongxun.ecsdk.core.callbacks;

import android.view.View;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.core.callbacks.push.MeetingMemberParser;
import com.yuntongxun.ecsdk.core.callbacks.push.MeetingMsgDispatcher;
import com.yuntongxun.ecsdk.core.callbacks.push.MeetingParser;
import com.yuntongxun.ecsdk.core.config.VoipPrefixConfig;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MeetingSession implements MeetingMsgDispatcher.MeetingEventListener {

    public static final String TAG = Logger.getLogTag(MeetingSession.class);

    private static final int SUCCESS = 200;
    private static final int BAD_REQUEST = 400;
    private static final int NOT_ALLOWED = 403;
    private static final int NOT_FOUND = 404;
    private static final int NOT_CONNECTED = ECChatManager.NOT_CONNECTED;
    private static final String VOIP_PREFIX = "voip_";

    /** Push codes by meeting type: voice, video, intercom. */
    private static final int[] JOINED = {301, 601, 202};
    private static final int[] LEFT = {302, 602, 203};
    private static final int[] DELETED = {303, 603, 204};
    private static final int[] REMOVED = {304, 604, 203};
    private static final int INVITED = 201;
    private static final int MIC_TAKEN = 205;
    private static final int MIC_RELEASED = 206;
    private static final int VIDEO_ACTION = 607;

    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static final Map<String, MeetingSession> elsewhere = new HashMap<>();
    /** Where the video of a member is shown, by account. */
    private static final Map<String, View> videoWindows = new HashMap<>();
    private static MeetingSession device;
    private static int lastNumber;

    /** The member of a session elsewhere; null for this device's session (the logged-in user). */
    private final String account;
    private final MeetingMsgDispatcher dispatcher = new MeetingMsgDispatcher(this);
    /** The meeting (full number) the member is in, by type. */
    private final Map<ECMeetingType, String> current = new HashMap<>();

    /** This device's session (CoreManager makes it). */
    public MeetingSession() {
        this(null);
        device = this;
    }

    private MeetingSession(String account) {
        this.account = account;
        dispatcher.setMeetingEventListener(this);
        // the cloud tells its prefix on connecting
        VoipPrefixConfig.setVoipPrefix(VOIP_PREFIX);
    }

    /** Stand-in test entry: the session of member account on another device. */
    public static MeetingSession elsewhere(String account) {
        MeetingSession session = elsewhere.get(account);
        if (session == null) {
            session = new MeetingSession(account);
            elsewhere.put(account, session);
        }
        return session;
    }

    /** The member's account, "" when the device is not logged in. */
    public String getSessionId() {
        return account != null ? account : StringUtil.nullAsEmpty(ECDevice.currentUser());
    }

    public void setOnMeetingListener(OnMeetingListener listener) {
        dispatcher.setMeetingListener(listener);
    }

    /** A push said the meeting is over for this member (deleted, or the member removed). */
    @Override
    public void onMeetingExit(String meetingNo, ECMeetingType meetingType) {
        current.remove(meetingType);
    }

    public void createMultiMeeting(ECMeetingManager.ECCreateMeetingParams params, ECMeetingType meetingType,
            ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
        int code = meetingType == null ? BAD_REQUEST : connected();
        String meetingNo = null;
        if (code == SUCCESS) {
            Room room = open(meetingType, String.format(Locale.US, "8%029d11", ++lastNumber));
            room.name = StringUtil.nullAsEmpty(params.getMeetingName());
            room.keywords = StringUtil.nullAsEmpty(params.getKeywords());
            enter(room, getSessionId(), false);
            meetingNo = MeetingParser.cacheMeetingNo(meetingType, room.no);
        }
        answer(listener, code, meetingNo);
    }

    public void joinMeeting(String meetingNo, String pwd, ECMeetingType meetingType,
            ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
        Room room = find(meetingNo, meetingType);
        int code = check(room);
        answer(listener, code, code == SUCCESS ? MeetingParser.cacheMeetingNo(meetingType, room.no) : null);
        if (code == SUCCESS) {
            Member member = enter(room, getSessionId(), false);
            Map<String, Object> body = map("who", member.wire());
            if (room.type == ECMeetingType.MEETING_MULTI_VOICE) {
                body.put("forbid", 11); // may speak (tens) and listen (units)
            } else if (room.type == ECMeetingType.MEETING_MULTI_VIDEO) {
                body.put("videostate", "0");
            }
            push(room, member.account, JOINED[room.type.ordinal()], body);
        }
    }

    public boolean exitMeeting(ECMeetingType meetingType) {
        Room room = rooms.get(current.remove(meetingType));
        Member member = room == null ? null : room.members.get(getSessionId());
        if (member == null) {
            return false;
        }
        leave(room, member, member.account, LEFT);
        return true;
    }

    public void deleteMeeting(String meetingNo, ECMeetingType meetingType, ECMeetingManager.OnDeleteMeetingListener listener) {
        Room room = find(meetingNo, meetingType);
        int code = checkCreator(room);
        post(listener, code == SUCCESS ? new DeleteMeetingNotifier(this, listener, code, meetingNo)
                : new DeleteMeetingErrorNotifier(this, listener, code, meetingNo));
        if (code == SUCCESS) {
            push(room, null, DELETED[room.type.ordinal()], map());
            rooms.remove(room.no);
        }
    }

    public void inviteMembers(final String meetingNo, String[] members, boolean isSendSMS,
            final ECMeetingManager.OnInviteMembersJoinToMeetingListener listener) {
        Room room = find(meetingNo, null);
        final int code = check(room);
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onInviteMembersJoinToMeeting(StringUtil.buildResult(code), meetingNo);
            }
        });
        for (int i = 0; code == SUCCESS && i < members.length; i++) {
            Member member = enter(room, members[i], true);
            push(room, member.account, JOINED[room.type.ordinal()], map("who", member.wire()));
        }
    }

    public void removeMember(String meetingNo, ECMeetingType meetingType, String member, boolean isByName,
            ECMeetingManager.OnRemoveMemberFromMeetingListener listener) {
        Room room = find(meetingNo, meetingType);
        int code = checkCreator(room);
        Member removed = code == SUCCESS ? room.members.get(member) : null;
        if (code == SUCCESS && removed == null) {
            code = NOT_FOUND;
        }
        post(listener, code == SUCCESS ? new RemoveMemberNotifier(this, listener, code, member)
                : new RemoveMemberErrorNotifier(this, listener, code, member));
        if (code == SUCCESS) {
            leave(room, removed, getSessionId(), REMOVED);
        }
    }

    public void listAllMeetings(String keywords, ECMeetingType meetingType,
            ECMeetingManager.OnListAllMeetingsListener<? extends ECMeeting> listener) {
        int code = connected();
        if (code != SUCCESS) {
            post(listener, new ListMeetingsErrorNotifier(this, listener, code));
            return;
        }
        JSONArray meetings = new JSONArray();
        for (Room room : rooms.values()) {
            if (room.type == meetingType && (StringUtil.isEmpty(keywords) || room.keywords.contains(keywords))) {
                meetings.put(new JSONObject(map("meetingid", room.no, "name", room.name, "creator", VOIP_PREFIX + room.creator,
                        "keywords", room.keywords, "joined", room.members.size())));
            }
        }
        String body = new JSONObject(map("meetings", meetings)).toString();
        post(listener, new ListMeetingsNotifier(this, listener, code, MeetingParser.parseMeetings(meetingType, body)));
    }

    public void queryMeetingMembers(String meetingNo, ECMeetingType meetingType,
            final ECMeetingManager.OnQueryMeetingMembersListener listener) {
        Room room = find(meetingNo, meetingType);
        final int code = check(room);
        List<ECMeetingMember> parsed = null;
        if (code == SUCCESS) {
            JSONArray members = new JSONArray();
            for (Member member : room.members.values()) {
                Map<String, Object> item = map("member", member.wire(), "type", member.account.equals(room.creator) ? 1 : 2,
                        "videostate", member.publish ? "1" : "0", "mic", member.account.equals(room.mic) ? 1 : 2,
                        "online", member.online ? 1 : 2);
                if (member.videoSource != null) {
                    item.put("videosource", member.videoSource);
                }
                members.put(new JSONObject(item));
            }
            String body = new JSONObject(map("voipprefix", VOIP_PREFIX, "members", members)).toString();
            parsed = MeetingMemberParser.parseMembers(meetingType, body);
        }
        final List<ECMeetingMember> result = parsed;
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onQueryMeetingMembers(StringUtil.buildResult(code), result);
            }
        });
    }

    /** The members are invited (201) and are in the intercom, offline until they join it. */
    public void createInterPhoneMeeting(String[] members, ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
        int code = connected();
        Room room = code == SUCCESS ? open(ECMeetingType.MEETING_INTERCOM, String.format(Locale.US, "9%09d", ++lastNumber)) : null;
        answer(listener, code, room == null ? null : room.no);
        if (room != null) {
            Member creator = enter(room, getSessionId(), false);
            for (String member : members) {
                room.members.put(member, new Member(member, false));
            }
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            push(room, creator.account, INVITED, map("from", creator.wire(), "datecreated", date));
        }
    }

    public void controlMic(String meetingNo, ECMeetingManager.OnControlMicInInterPhoneListener listener) {
        Room room = find(meetingNo, ECMeetingType.MEETING_INTERCOM);
        int code = checkMember(room);
        if (code == SUCCESS && room.mic != null && !room.mic.equals(getSessionId())) {
            code = NOT_ALLOWED;
        }
        if (code == SUCCESS) {
            room.mic = getSessionId();
        }
        post(listener, new MicStateNotifier(this, listener, code, room == null ? null : room.mic));
        if (code == SUCCESS) {
            push(room, room.mic, MIC_TAKEN, map("who", VOIP_PREFIX + room.mic));
        }
    }

    public void releaseMic(String meetingNo, ECMeetingManager.OnReleaseMicInInterPhoneListener listener) {
        Room room = find(meetingNo, ECMeetingType.MEETING_INTERCOM);
        int code = check(room);
        if (code == SUCCESS && !getSessionId().equals(room.mic)) {
            code = NOT_ALLOWED;
        }
        post(listener, code == SUCCESS ? new MicStateNotifier(this, listener, code, null)
                : new ReleaseMicErrorNotifier(this, listener, code));
        if (code == SUCCESS) {
            room.mic = null;
            push(room, getSessionId(), MIC_RELEASED, map("who", VOIP_PREFIX + getSessionId()));
        }
    }

    /** Shows the video of a publishing member in videoWindow; 0 when done, else the error code. */
    public int requestMemberVideo(String meetingNo, String pwd, String account, View videoWindow, String rtsp, int ratio,
            ECMeetingManager.OnMemberVideoFrameChangedListener listener) {
        Room room = find(meetingNo, ECMeetingType.MEETING_MULTI_VIDEO);
        int code = check(room);
        Member member = code == SUCCESS ? room.members.get(account) : null;
        if (code == SUCCESS && (member == null || !member.publish)) {
            code = NOT_FOUND;
        }
        if (code == SUCCESS) {
            videoWindows.put(account, videoWindow);
        }
        return memberVideo(listener, true, code, meetingNo, account);
    }

    public int cancelRequestMemberVideo(String meetingNo, String pwd, String account,
            ECMeetingManager.OnMemberVideoFrameChangedListener listener) {
        int code = connected();
        if (code == SUCCESS && videoWindows.remove(account) == null) {
            code = NOT_FOUND;
        }
        return memberVideo(listener, false, code, meetingNo, account);
    }

    public void publishSelfVideoFrame(boolean publish, String meetingNo, final ECMeetingManager.OnSelfVideoFrameChangedListener listener) {
        Room room = find(meetingNo, ECMeetingType.MEETING_MULTI_VIDEO);
        final int code = checkMember(room);
        post(listener, publish ? new SelfVideoFrameNotifier(this, listener, code) : new Runnable() {
            @Override
            public void run() {
                listener.onSelfVideoFrameChanged(false, StringUtil.buildResult(code));
            }
        });
        if (code == SUCCESS) {
            Member member = room.members.get(getSessionId());
            member.publish = publish;
            if (member.videoSource == null) {
                member.videoSource = "127.0.0.1:" + (7000 + ++lastNumber);
            }
            push(room, member.account, VIDEO_ACTION,
                    map("who", member.wire(), "videostate", publish ? "1" : "0", "videosource", member.videoSource));
        }
    }

    /** Moves the shown video of member to videoWindow; 0 when done, NOT_FOUND when it is not shown. */
    public static int resetVideoWindow(String member, View videoWindow) {
        if (!videoWindows.containsKey(member)) {
            return NOT_FOUND;
        }
        videoWindows.put(member, videoWindow);
        return 0;
    }

    private int connected() {
        return StringUtil.isEmpty(getSessionId()) ? NOT_CONNECTED : SUCCESS;
    }

    private int check(Room room) {
        int code = connected();
        return code == SUCCESS && room == null ? NOT_FOUND : code;
    }

    private int checkMember(Room room) {
        int code = check(room);
        return code == SUCCESS && !room.members.containsKey(getSessionId()) ? NOT_ALLOWED : code;
    }

    private int checkCreator(Room room) {
        int code = check(room);
        return code == SUCCESS && !room.creator.equals(getSessionId()) ? NOT_ALLOWED : code;
    }

    private Room open(ECMeetingType type, String no) {
        Room room = new Room(type, no, getSessionId());
        rooms.put(no, room);
        return room;
    }

    /** The meeting of a number as the SDK shows it (its meeting cache holds the full number), of type (any if null). */
    private static Room find(String meetingNo, ECMeetingType type) {
        String full = MeetingParser.getCachedValue(meetingNo);
        Room room = rooms.get(full != null ? full : meetingNo);
        return room != null && (type == null || room.type == type) ? room : null;
    }

    /** Puts the member in the room, online; a member with a session here is in that meeting now. */
    private static Member enter(Room room, String account, boolean mobile) {
        Member member = room.members.get(account);
        if (member == null) {
            member = new Member(account, mobile);
            room.members.put(account, member);
        }
        member.online = true;
        MeetingSession session = mobile ? null : sessionOf(account);
        if (session != null) {
            session.current.put(room.type, room.no);
        }
        return member;
    }

    /** Tells the members (the leaving one too, but not the actor) and takes the member out. */
    private static void leave(Room room, Member member, String actor, int[] codes) {
        push(room, actor, codes[room.type.ordinal()], map("who", member.wire()));
        room.members.remove(member.account);
        if (member.account.equals(room.mic)) {
            room.mic = null;
        }
    }

    /** Sends the push about room to each member with a session here but the actor (to all when null). */
    private static void push(Room room, String actor, int code, Map<String, Object> body) {
        body.put(room.type == ECMeetingType.MEETING_INTERCOM ? "interphoneid" : "chatroomid", room.no);
        Member sender = actor == null ? null : room.members.get(actor);
        if (sender != null) {
            body.put("sender", sender.wire());
        }
        for (String member : new ArrayList<>(room.members.keySet())) {
            MeetingSession session = sessionOf(member);
            if (session != null && !member.equals(actor)) {
                body.put("receiver", VOIP_PREFIX + member);
                session.dispatcher.dispatchMeetingMsg(code, new JSONObject(body).toString());
            }
        }
    }

    private static MeetingSession sessionOf(String account) {
        return device != null && account.equals(device.getSessionId()) ? device : elsewhere.get(account);
    }

    private static void post(Object listener, Runnable answer) {
        if (listener != null) {
            ECHandlerHelper.postRunnOnUI(answer);
        }
    }

    private static void answer(final ECMeetingManager.OnCreateOrJoinMeetingListener listener, final int code, final String meetingNo) {
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onCreateOrJoinMeeting(StringUtil.buildResult(code), meetingNo);
            }
        });
    }

    private static int memberVideo(final ECMeetingManager.OnMemberVideoFrameChangedListener listener, final boolean request,
            final int code, final String meetingNo, final String account) {
        post(listener, new Runnable() {
            @Override
            public void run() {
                listener.onMemberVideoFrameChanged(request, StringUtil.buildResult(code), meetingNo, account);
            }
        });
        return code == SUCCESS ? 0 : code;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static final class Room {

        final ECMeetingType type;
        final String no;
        final String creator;
        final Map<String, Member> members = new LinkedHashMap<>();
        String name = "";
        String keywords = "";
        /** Who holds the intercom mic, null when it is free. */
        String mic;

        Room(ECMeetingType type, String no, String creator) {
            this.type = type;
            this.no = no;
            this.creator = creator;
        }
    }

    private static final class Member {

        final String account;
        final boolean mobile;
        boolean online;
        boolean publish;
        String videoSource;

        Member(String account, boolean mobile) {
            this.account = account;
            this.mobile = mobile;
        }

        /** As the cloud names the member: a VoIP account with the prefix, a phone number without. */
        String wire() {
            return mobile ? account : VOIP_PREFIX + account;
        }
    }
}
