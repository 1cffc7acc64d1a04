/*
 * Stand-in for the IM SDK (com.yuntongxun.ecsdk): the meeting calls (voice and video meetings, intercom) and the
 * listeners that get their results. MeetingManagerImpl implements it; ECDevice.getECMeetingManager() hands it out.
 * A result's ECError has errorCode 200 on success.
 */
package com.yuntongxun.ecsdk;

import android.view.View;

import com.yuntongxun.ecsdk.core.callbacks.push.MeetingEventListener;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;

import java.util.List;

public interface ECMeetingManager {

    enum ECMeetingType { MEETING_MULTI_VOICE, MEETING_MULTI_VIDEO, MEETING_INTERCOM }

    /** What a new voice or video meeting is made with. */
    class ECCreateMeetingParams {

        private String meetingName = "";
        private String keywords = "";

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }
    }

    interface OnCreateOrJoinMeetingListener extends MeetingEventListener {
        void onCreateOrJoinMeeting(ECError error, String meetingNo);
    }

    interface OnDeleteMeetingListener extends MeetingEventListener {
        void onMeetingDismiss(ECError error, String meetingNo);
    }

    interface OnInviteMembersJoinToMeetingListener extends MeetingEventListener {
        void onInviteMembersJoinToMeeting(ECError error, String meetingNo);
    }

    interface OnRemoveMemberFromMeetingListener extends MeetingEventListener {
        void onRemoveMemberFromMeeting(ECError error, String member);
    }

    interface OnListAllMeetingsListener<T extends ECMeeting> extends MeetingEventListener {
        void onListAllMeetings(ECError error, List<T> meetings);
    }

    interface OnQueryMeetingMembersListener extends MeetingEventListener {
        void onQueryMeetingMembers(ECError error, List<ECMeetingMember> members);
    }

    interface OnControlMicInInterPhoneListener extends MeetingEventListener {
        /** member: who holds the mic now. */
        void onControlMicState(ECError error, String member);
    }

    interface OnReleaseMicInInterPhoneListener extends MeetingEventListener {
        void onReleaseMicState(ECError error);
    }

    interface OnSelfVideoFrameChangedListener extends MeetingEventListener {
        /** publish: true for publishing one's own video, false for cancelling it. */
        void onSelfVideoFrameChanged(boolean publish, ECError error);
    }

    interface OnMemberVideoFrameChangedListener extends MeetingEventListener {
        /** request: true for requesting the member's video, false for cancelling the request. */
        void onMemberVideoFrameChanged(boolean request, ECError error, String meetingNo, String account);
    }

    void setOnMeetingListener(OnMeetingListener listener);

    void createMultiMeetingByType(ECCreateMeetingParams params, ECMeetingType meetingType, OnCreateOrJoinMeetingListener listener);

    void joinMeetingByType(String meetingNo, String meetingPwd, ECMeetingType meetingType, OnCreateOrJoinMeetingListener listener);

    boolean exitMeeting(ECMeetingType meetingType);

    void deleteMultiMeetingByType(ECMeetingType meetingType, String meetingNo, OnDeleteMeetingListener listener);

    void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isSendSMS, OnInviteMembersJoinToMeetingListener listener);

    void inviteMembersJoinToVoiceMeeting(String meetingNo, String[] members, boolean isSendSMS, OnInviteMembersJoinToMeetingListener listener);

    void removeMemberFromMultiMeetingByType(ECMeetingType meetingType, String meetingNo, String member, boolean isByName, OnRemoveMemberFromMeetingListener listener);

    void listAllMultiMeetingsByType(String keywords, ECMeetingType meetingType, OnListAllMeetingsListener<? extends ECMeeting> listener);

    void queryMeetingMembersByType(String meetingNo, ECMeetingType meetingType, OnQueryMeetingMembersListener listener);

    void createInterPhoneMeeting(String[] members, OnCreateOrJoinMeetingListener listener);

    void controlMicInInterPhoneMeeting(String meetingNo, OnControlMicInInterPhoneListener listener);

    void releaseMicInInterPhoneMeeting(String meetingNo, OnReleaseMicInInterPhoneListener listener);

    int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, View videoWindow, String rtsp, int ratio, OnMemberVideoFrameChangedListener listener);

    int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, OnMemberVideoFrameChangedListener listener);

    void publishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    int resetVideoMeetingWindow(String member, View videoWindow);
}
