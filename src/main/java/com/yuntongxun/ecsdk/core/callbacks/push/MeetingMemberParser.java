/*
 * Turns the JSON member list of a meeting push into member objects whose class follows the meeting
 * type the caller passes in. parseMembers stores any "voipprefix" value in VoipPrefixConfig. It
 * then turns each entry of "members" back into text and hands it to the voice, video or intercom
 * parser, which fill their fields and finish with applyMemberType. A per-entry parser returns null
 * when its JSON fails, and parseMembers drops that entry, so one bad member does not void the
 * list.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.config.VoipPrefixConfig;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECVideoMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECVoiceMeetingMember;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMember;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MeetingMemberParser {
	
	private static final String TAG = Logger.getLogTag(MeetingMemberParser.class);
	
	/**
	 * Builds a voice member from one entry; on a JSONException the half-filled object is discarded
	 * and null is returned, which parseMembers skips.
	 */
	private static ECVoiceMeetingMember parseVoiceMember(String content) {
		ECVoiceMeetingMember member = null;
		try {
			member = new ECVoiceMeetingMember();
			JSONObject jo = new JSONObject(content);

			// Without a "member" key, the number and mobile flag keep the values a fresh
			// ECVoiceMeetingMember has.
			if(jo.has("member")){
				BaseMeetingParser.MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("member"));
				member.setNumber(memberInfo.member);
				member.setIsMobile(memberInfo.isMobile);
			}
			
			applyMemberType(member, jo);
		}catch(JSONException e) {
			Logger.printErrStackTrace(TAG, e ,"get JSONException");
			member = null;
		}
		return member;
	}
	
	
	/**
	 * Returns null for empty content, for a payload without "members", and for any JSONException
	 * while reading the array. Otherwise it returns a list, possibly empty, of the members that
	 * parsed.
	 */
	public static List<ECMeetingMember> parseMembers(ECMeetingManager.ECMeetingType meetingType, String content) {
		if (StringUtil.isEmpty(content)) {
			return null;
		}
		List<ECMeetingMember> members = null;
		try {
			JSONObject jo = new JSONObject(content);
			// The key is looked up as "voipprefix" because of toLowerCase. The prefix is stored
			// globally before the members are read, so it stays set even if the member array later
			// fails.
			if(jo.has("voipPrefix".toLowerCase())) {
				final String voipPrefix = jo.getString("voipPrefix".toLowerCase());
				VoipPrefixConfig.setVoipPrefix(voipPrefix);
			}
			if(jo.has("members")) {
				JSONArray array = jo.getJSONArray("members");
				// the result is only handed out once every member has been parsed
				List<ECMeetingMember> parsedMembers = new ArrayList<ECMeetingMember>();
				for(int i=0;i<array.length();i++) {
					JSONObject jmember = array.getJSONObject(i);
					ECMeetingMember member = null;
					// A meeting type other than these three, including null since == tolerates it,
					// leaves member null for every entry, giving an empty list rather than null.
					if (ECMeetingManager.ECMeetingType.MEETING_INTERCOM == meetingType) {
						member = parseInterPhoneMember(jmember.toString());
					} else if (ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE == meetingType) {
						member = parseVoiceMember(jmember.toString());
					} else if (ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO == meetingType) {
						member = parseVideoMember(jmember.toString());
					}
					
					if(member != null) {
						parsedMembers.add(member);
					}
				}
				members = parsedMembers;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return members;
	}


	/**
	 * Maps the numeric "type" onto ECMeetingMember.Type, treating the value from clampToRange as
	 * 1-based, so 1 selects the first constant. Without "type" the member keeps its existing type.
	 */
	private static void applyMemberType(ECMeetingMember member, JSONObject jo) throws JSONException {
		if(jo.has("type")) {
			final int realType = jo.getInt("type");
			int vt = StringUtil.clampToRange(ECMeetingMember.Type.values().length, realType);
			member.setType(ECMeetingMember.Type.values()[vt-1]);
		}
	}
	
	private static ECVideoMeetingMember parseVideoMember(String content) {
		ECVideoMeetingMember member = null;
		try {
			member = new ECVideoMeetingMember();
			JSONObject jo = new JSONObject(content);

			if(jo.has("member")){
				BaseMeetingParser.MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("member"));
				member.setNumber(memberInfo.member);
				member.setIsMobile(memberInfo.isMobile);
			}
			if(jo.has("videoSource".toLowerCase())) {
				final String source = jo.getString("videoSource".toLowerCase());
				String[] split = StringUtil.split(source, ":");
				if (split != null) {
					if (split.length > 0) {
						member.setIp(split[0]);
					}
					if (split.length > 1) {
						int port = StringUtil.parseInt(split[1], 0);
						member.setPort(port);
					}
				}
			}
			
			// Only the exact string "1" marks the member as publishing video; "0" or any other
			// value gives false.
			if(jo.has("videoState".toLowerCase())) {
				final String videoState = jo.getString("videoState".toLowerCase());
				member.setIsPublish("1".equals(videoState));
			}
			applyMemberType(member, jo);
		}catch(JSONException e) {
			Logger.printErrStackTrace(TAG, e ,"get JSONException");
			member = null;
		}
		return member;
	}
	
	
	/**
	 * Reads the number, microphone state and online state of an intercom member. Unlike the voice
	 * and video parsers, it does not keep the mobile flag from parseMemberInfo.
	 */
	private static ECInterPhoneMeetingMember parseInterPhoneMember(String content) {
		ECInterPhoneMeetingMember member = null;
		try {
			member = new ECInterPhoneMeetingMember("");
			JSONObject jo = new JSONObject(content);
			if(jo.has("member")){
				member.setMember(StringUtil.parseMemberInfo(jo.getString("member")).member);
			}
			// mic and online use the same 1-based mapping as applyMemberType, each into its own
			// enum.
			if(jo.has("mic")) {
				final int mic = jo.getInt("mic");
				int vt = StringUtil.clampToRange(
						ECInterPhoneMeetingMember.Mic.values().length,mic);
				member.setMic(ECInterPhoneMeetingMember.Mic.values()[vt-1]);
			}
			
			if(jo.has("online")) {
				final int online = jo.getInt("online");
				int vt = StringUtil.clampToRange(
						ECInterPhoneMeetingMember.Online.values().length, online);
				member.setOnline(ECInterPhoneMeetingMember.Online.values()[vt-1]);
			}
			
			applyMemberType(member, jo);
		}catch(JSONException e) {
			Logger.printErrStackTrace(TAG, e ,"get JSONException");
			member = null;
		}
		return member;
	}

}
