package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingDeleteMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingExitMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingRejectMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingVideoFrameActionMsg;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a video meeting push into the message subclass that matches its code.
 */
public class VideoMeetingParser extends BaseMeetingParser{

	private static final String TAG = Logger.getLogTag(VideoMeetingParser.class);
	
	protected VideoMeetingParser(MeetingMsgDispatcher dispatcher) {
		super(dispatcher);
	}
	
	/**
	 * Returns null for error pushes, for codes with no branch (605 and 606 within the video range)
	 * and on any JSON error. Some branches also notify through notifyMeetingCallback while
	 * parsing, before the dispatcher posts the message to the UI thread.
	 */
	public final ECVideoMeetingMsg parse(int msgVar, String content) {
		if (isErrorPush(content)) {
			return null;
		}
		ECVideoMeetingMsg meetingMsg = null;
		try {
			if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoJoin) {
				ECVideoMeetingJoinMsg member = new ECVideoMeetingJoinMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(member, jo);
				
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					// The single sender is wrapped in a one-element array for setWhos.
					member.setWhos(new String[]{memberInfo.member});
					member.setIsMobile(memberInfo.isMobile);
				}
				
				if(jo.has("videoState".toLowerCase())) {
					final String videoState = jo.getString("videoState".toLowerCase());
					member.setIsPublish("1".equals(videoState));
				}
				
				// "abc:7000" gives ip "abc" and port 7000. An unparsable port becomes 0, and
				// without a colon the port is left unset.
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
				meetingMsg = member;
			} else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoExit) {
				ECVideoMeetingExitMsg member = new ECVideoMeetingExitMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(member, jo);
				
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					member.setWhos(new String[]{memberInfo.member});
					member.setIsMobile(memberInfo.isMobile);
				}
				meetingMsg = member;
			}
			else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoDelete) {
				ECVideoMeetingDeleteMsg member = new ECVideoMeetingDeleteMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(member, jo);
				// Raised during parsing, whether or not an OnMeetingListener is set on the
				// dispatcher.
				notifyMeetingCallback("meeting_over", member.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
				meetingMsg = member;
			}
			else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoRemoveMember) {
				ECVideoMeetingRemoveMemberMsg member = new ECVideoMeetingRemoveMemberMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(member, jo);
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					member.setWho(memberInfo.member);
					member.setIsMobile(memberInfo.isMobile);
				}
				// Only non-mobile members trigger this callback, and the member's own number is
				// passed where other branches pass an event name.
				if (!member.isMobile()) {
					notifyMeetingCallback(member.getWho(), member.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
				}
				meetingMsg = member;
			}
			//state: 0 禁用，1 启用
			else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoFrameAction
					|| msgVar == MeetingMsgDispatcher.VideoMsgCode.videoFrameActionAlt) {
				// Codes 607 and 608 are parsed identically into the same message type.
				ECVideoMeetingVideoFrameActionMsg member = new ECVideoMeetingVideoFrameActionMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(member, jo);
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					member.setMember(memberInfo.member);
					member.setIsMobile(memberInfo.isMobile);
				}
				if(jo.has("videoState".toLowerCase())) {
					final String videoState = jo.getString("videoState".toLowerCase());
					member.setIsPublish("1".equals(videoState));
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
				meetingMsg = member;
			} else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoReject) {
				ECVideoMeetingRejectMsg member = new ECVideoMeetingRejectMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(member, jo);
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					member.setWho(memberInfo.member);
					member.setIsMobile(memberInfo.isMobile);
				}
				meetingMsg = member;
			}
		}catch(JSONException e) {
			// meetingMsg is assigned only at the end of each branch, so a JSON error always yields
			// null.
			Logger.printErrStackTrace(TAG, e ,"get JSONException");
		}
		return meetingMsg;
	}

}
