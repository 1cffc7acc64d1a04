/*
 * Receives meeting pushes as a numeric code plus JSON content and routes each one to the voice,
 * video or intercom parser by code range, trying voice first, then video, then intercom. A parsed
 * message is posted to the UI thread for the OnMeetingListener set through setMeetingListener. A
 * code that matches no range, or whose parser returns null, ends in an error log. Each parser is
 * constructed with a reference to this dispatcher.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.core.callbacks.MeetingSession;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

/**
 * 处理来自服务器的会议消息.<br>
 *
 */
public class MeetingMsgDispatcher {

    protected MeetingSession session;
    protected MeetingEventListener meetingEventListener;


    public MeetingMsgDispatcher(MeetingSession session) {
        this.session = session;
    }


    public static void init() {

    }

    /**
     * Returns an empty string when no session was given, instead of throwing.
     */
    protected final String getSessionId() {
        return session != null ? session.getSessionId() : "";
    }

    /**
     * Callback for a meeting being exited, carrying the meeting number and which of the three
     * meeting kinds it was.
     */
    public interface MeetingEventListener {
        void onMeetingExit(String meetingNo, ECMeetingManager.ECMeetingType meetingType);
    }

    static final String TAG = Logger.getLogTag(MeetingMsgDispatcher.class);

    /**
     * dispatchMeetingMsg tests only voiceJoin and voiceReject as the bounds, so every code from
     * 301 to 306 counts as voice.
     */
    public static final class VoiceMsgCode {
        public static  int voiceJoin = 301; // 加入语音会议
        public static  int voiceExit = 302; // 退出语音会议
        public static  int voiceDelete = 303; // 删除语音会议
        public static  int voiceRemoveMember = 304; // 删除语音会议成员
        public static  int voiceStateChange = 305; // 语音会议状态改变
        public static  int voiceReject = 306; // 拒绝语音会话
    }

    /**
     * The video range runs from videoJoin to videoReject, 601 to 609, which also covers 605 and
     * 606. VideoMeetingParser has no branch for those codes and returns null, so they end as
     * unknown codes.
     */
    public static final class VideoMsgCode {
        public static  int videoJoin = 601; // 加入视频会议
        public static  int videoExit = 602; // 退出视频会议
        public static  int videoDelete = 603; // 删除视频会议
        public static  int videoRemoveMember = 604; // 删除视频会议成员
        public static  int videoFrameAction = 607; // 视频显示开关
        public static  int videoFrameActionAlt = 608; // 视频显示开关
        public static  int videoReject = 609; // 拒绝视频会话
    }

    /**
     * Intercom messages are recognised as the range from intercomInvite to intercomReleaseMic, 201
     * to 206.
     */
    public static final class InterPhoneMsgCode {
        public static  int intercomInvite = 201; // 邀请加入对讲
        public static  int intercomJoin = 202; // 加入对讲
        public static  int intercomExit = 203; // 退出对讲
        public static  int intercomOver = 204; // 对讲会议结束
        public static  int intercomControlMic = 205; // 对讲控麦
        public static  int intercomReleaseMic = 206; // 对讲放麦
    }

    /**
     * Field initializers run before the constructor body, so session is still null while these
     * parsers are being created.
     */
    private VideoMeetingParser videoParser = new VideoMeetingParser(this);

    private VoiceMeetingParser voiceParser = new VoiceMeetingParser(this);

    private InterPhoneParser interPhoneParser = new InterPhoneParser(this);

    /**
     * Checks the ranges in a fixed order and stops at the first one whose parser yields a message.
     * For example, code 602 skips the voice check and parses as a video exit. Code 305 with
     * content the voice parser rejects falls through to the video and intercom checks, matches
     * neither range, and is logged as a new code.
     */
    public final void dispatchMeetingMsg(final int msgVar, final String content) {

        boolean isVoiceMeetingMsg = false, isInterPhoneMeetingMsg = false;

        boolean isVideoMeetingMsg = false;
        if (voiceParser == null) {
            Logger.e(TAG, "parser voice meeting msg error VoiceMeetingParser null");
        } else {
            //voice meeting msg
            isVoiceMeetingMsg = (msgVar >= VoiceMsgCode.voiceJoin && msgVar <= VoiceMsgCode.voiceReject);
            if (isVoiceMeetingMsg) {
                final ECVoiceMeetingMsg voiceMeetingMsg = voiceParser.parse(msgVar, content);
                if (voiceMeetingMsg != null) {
                    // Checking here avoids queuing a runnable when no listener is set.
                    if (meetingListener != null)
                        ECHandlerHelper.postRunnOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // Read again here: the listener may have been cleared since the post.
                                if (meetingListener != null)
                                    meetingListener.OnVoiceMeetingMsg(voiceMeetingMsg);
                            }
                        });
                } else {
                    Logger.d(TAG, "parse receive voice meeting msg error.");
                    // Clearing the flag lets the later checks run; because the ranges do not
                    // overlap, this path ends in the unknown-code log.
                    isVoiceMeetingMsg = false;
                }
            }
        }

        if (isVoiceMeetingMsg) {
            Logger.d(TAG, "voice meeting msg var %d", msgVar);
        } else {
            if (videoParser == null) {
                Logger.e(TAG, "parser video meeting msg error VideoMeetingParser null");
            } else {
                //Video meeting msg
                isVideoMeetingMsg = (msgVar >= VideoMsgCode.videoJoin && msgVar <= VideoMsgCode.videoReject);
                if (isVideoMeetingMsg) {
                    final ECVideoMeetingMsg videoMeetingMsg = videoParser.parse(msgVar, content);
                    if (videoMeetingMsg != null) {
                        if (meetingListener != null)
                            ECHandlerHelper.postRunnOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    if (meetingListener != null)
                                        meetingListener.OnVideoMeetingMsg(videoMeetingMsg);
                                }
                            });
                    } else {
                        Logger.d(TAG, "parse receive video meeting msg error.");
                        isVideoMeetingMsg = false;
                    }
                }
            }
            if (isVideoMeetingMsg) {
                Logger.d(TAG, "video meeting msg var %d", msgVar);
            } else {
                if (interPhoneParser == null) {
                    Logger.e(TAG, "parser inter phone meeting msg error InterPhoneMeetingParser null");
                } else {
                    isInterPhoneMeetingMsg = (msgVar >= InterPhoneMsgCode.intercomInvite && msgVar <= InterPhoneMsgCode.intercomReleaseMic);
                    //InterPhone meeting msg
                    if (isInterPhoneMeetingMsg) {
                        final ECInterPhoneMeetingMsg interPhoneMeetingMsg = interPhoneParser.parse(msgVar, content);
                        if (interPhoneMeetingMsg != null) {
                            if (meetingListener != null)
                                ECHandlerHelper.postRunnOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (meetingListener != null)
                                            meetingListener.OnInterPhoneMeetingMsg(interPhoneMeetingMsg);
                                    }
                                });
                        } else {
                            Logger.d(TAG, "parse receive intercom meeting msg error.");
                            isInterPhoneMeetingMsg = false;
                        }
                    }
                }

                if (isInterPhoneMeetingMsg) {
                    Logger.d(TAG, "inter phone meeting msg var %d", msgVar);
                } else {
                    // Reached for codes outside all three ranges and for in-range codes whose
                    // parser returned null.
                    Logger.e(TAG, "find new msg var %d", msgVar);
                }
            }
        }

    }

    /**
     * Written by setMeetingListener and read twice: on the dispatching thread before posting, and
     * later on the UI thread inside each posted runnable.
     */
    OnMeetingListener meetingListener;

    public final void setMeetingListener(OnMeetingListener listener) {
        this.meetingListener = listener;
    }

    /**
     * Replaces any earlier event listener; passing null clears it.
     */
    public final void setMeetingEventListener(MeetingEventListener meetingEventListener) {
        this.meetingEventListener = meetingEventListener;
    }
}
