/*
 * Turns one video meeting push into the ECVideoMeetingMsg subclass chosen by its code. Content
 * that isErrorPush rejects yields null before any parsing. Otherwise each branch builds its
 * message, lets fillCommonFields apply the shared fields from the JSON, then reads the fields of
 * its own kind. The delete and remove-member branches also pass the meeting number and type to
 * notifyMeetingCallback. Codes without a branch, such as 605 and 606, give null, which
 * MeetingMsgDispatcher treats as a failed parse.
 */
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

public class VideoMeetingParser extends BaseMeetingParser{

	private static final String TAG = Logger.getLogTag(VideoMeetingParser.class);
	
	protected VideoMeetingParser(MeetingMsgDispatcher dispatcher) {
		super(dispatcher);
	}
	
	/**
	 * meetingMsg is assigned only as each branch's last step, so a JSONException anywhere in a
	 * branch leaves it null and the method returns null.
	 */
	public final ECVideoMeetingMsg parse(int msgVar, String content) {
		if (isErrorPush(content)) {
			return null;
		}
		ECVideoMeetingMsg meetingMsg = null;
		try {
			if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoJoin) {
				ECVideoMeetingJoinMsg msg = new ECVideoMeetingJoinMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(msg, jo);
				
				// A join names one member, wrapped in a one-element array for setWhos; the mobile
				// flag comes from the same parseMemberInfo result.
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					msg.setWhos(new String[]{memberInfo.member});
					msg.setIsMobile(memberInfo.isMobile);
				}
				
				if(jo.has("videoState".toLowerCase())) {
					final String videoState = jo.getString("videoState".toLowerCase());
					msg.setIsPublish("1".equals(videoState));
				}
				
				if(jo.has("videoSource".toLowerCase())) {
					final String source = jo.getString("videoSource".toLowerCase());
					String[] split = StringUtil.split(source, ":");
					if (split != null) {
						if (split.length > 0) {
							msg.setIp(split[0]);
						}
						if (split.length > 1) {
							int port = StringUtil.parseInt(split[1], 0);
							msg.setPort(port);
						}
					}
				}
				meetingMsg = msg;
			} else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoExit) {
				ECVideoMeetingExitMsg msg = new ECVideoMeetingExitMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(msg, jo);
				
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					msg.setWhos(new String[]{memberInfo.member});
					msg.setIsMobile(memberInfo.isMobile);
				}
				meetingMsg = msg;
			}
			else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoDelete) {
				ECVideoMeetingDeleteMsg msg = new ECVideoMeetingDeleteMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(msg, jo);
				// Runs after fillCommonFields, so getMeetingNo reads msg once the shared fields
				// are applied. It passes the literal "meeting_over" where the remove-member branch
				// passes a member number.
				notifyMeetingCallback("meeting_over", msg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
				meetingMsg = msg;
			}
			else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoRemoveMember) {
				ECVideoMeetingRemoveMemberMsg msg = new ECVideoMeetingRemoveMemberMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(msg, jo);
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					msg.setWho(memberInfo.member);
					msg.setIsMobile(memberInfo.isMobile);
				}
				// Only a member whose who value parseMemberInfo does not mark as mobile is
				// reported through notifyMeetingCallback; a mobile member yields the message
				// alone.
				if (!msg.isMobile()) {
					notifyMeetingCallback(msg.getWho(), msg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
				}
				meetingMsg = msg;
			}
			//state: 0 禁用，1 启用
			else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoFrameAction
					|| msgVar == MeetingMsgDispatcher.VideoMsgCode.videoFrameActionAlt) {
				// Codes 607 and 608 share one message class. Here who goes to setMember rather
				// than setWho or setWhos, and video state and source follow the same rules as a
				// join.
				ECVideoMeetingVideoFrameActionMsg msg = new ECVideoMeetingVideoFrameActionMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(msg, jo);
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					msg.setMember(memberInfo.member);
					msg.setIsMobile(memberInfo.isMobile);
				}
				if(jo.has("videoState".toLowerCase())) {
					final String videoState = jo.getString("videoState".toLowerCase());
					msg.setIsPublish("1".equals(videoState));
				}
				
				if(jo.has("videoSource".toLowerCase())) {
					final String source = jo.getString("videoSource".toLowerCase());
					String[] split = StringUtil.split(source, ":");
					if (split != null) {
						if (split.length > 0) {
							msg.setIp(split[0]);
						}
						if (split.length > 1) {
							int port = StringUtil.parseInt(split[1], 0);
							msg.setPort(port);
						}
					}
				}
				meetingMsg = msg;
			} else if (msgVar == MeetingMsgDispatcher.VideoMsgCode.videoReject) {
				// A reject carries only the member who declined, with that member's mobile flag.
				ECVideoMeetingRejectMsg msg = new ECVideoMeetingRejectMsg();
				JSONObject jo = new JSONObject(content);
				fillCommonFields(msg, jo);
				if(jo.has("who")){
					MemberInfo memberInfo = StringUtil.parseMemberInfo(jo.getString("who"));
					msg.setWho(memberInfo.member);
					msg.setIsMobile(memberInfo.isMobile);
				}
				meetingMsg = msg;
			}
		}catch(JSONException e) {
			Logger.printErrStackTrace(TAG, e ,"get JSONException");
		}
		return meetingMsg;
	}

}
