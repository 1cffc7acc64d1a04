/*
 * Exposes the ECMeetingManager API as one shared instance that checks each call's arguments and
 * then forwards the request to the MeetingSession of the bound CoreManager. Most request methods
 * use the same two-stage guard. Bad arguments are logged and reported through an error runnable
 * handed to ECHandlerHelper with a 500L delay. A missing CoreManager or session is logged and
 * reported to the listener within the same call, using StringUtil.buildError(170012). getInstance
 * binds the CoreManager before use, and release unbinds it. Methods that return int give 170012 on
 * either failure and otherwise pass back the session's result.
 */
package com.yuntongxun.ecsdk.core.callbacks.push;

import android.view.View;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.core.BaseManager;
import com.yuntongxun.ecsdk.core.CoreManager;
import com.yuntongxun.ecsdk.core.callbacks.DeleteMeetingErrorNotifier;
import com.yuntongxun.ecsdk.core.callbacks.ListMeetingsErrorNotifier;
import com.yuntongxun.ecsdk.core.callbacks.MicStateNotifier;
import com.yuntongxun.ecsdk.core.callbacks.ReleaseMicErrorNotifier;
import com.yuntongxun.ecsdk.core.callbacks.RemoveMemberErrorNotifier;
import com.yuntongxun.ecsdk.core.callbacks.SelfVideoFrameNotifier;
import com.yuntongxun.ecsdk.core.callbacks.MeetingSession;
import com.yuntongxun.ecsdk.core.log.Logger;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.StringUtil;

public class MeetingManagerImpl extends BaseManager implements ECMeetingManager {
    private static final String LOG_TAG = Logger.getLogTag(MeetingManagerImpl.class);
    /**
     * The shared instance. release sets it back to null, so the next getInstance builds a new
     * object.
     */
    private static MeetingManagerImpl instance = null;

    /**
     * The constructor is private, so instances are only created through getInstance.
     */
    private MeetingManagerImpl(CoreManager coreManager) {
        this.coreManager = coreManager;
    }

    /**
     * Throws on a null CoreManager. The instance is created only once, but setCoreManager rebinds it on
     * every call, so the CoreManager passed most recently wins.
     */
    public static ECMeetingManager getInstance(CoreManager coreManager) {
        // Rejecting null here means getInstance never binds a null CoreManager. Only release
        // clears the binding.
        if (coreManager == null) {
            throw new IllegalArgumentException("create Meeting interface error , mCoreManager null");
        }
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (MeetingManagerImpl.class) {
                if (instance == null) {
                    instance = new MeetingManagerImpl(coreManager);
                }
            }
        }
        instance.setCoreManager(coreManager);
        return instance;
    }

    public static void release() {
        if (instance != null) {
            // The binding is cleared on the old object before it is dropped. Any caller still
            // holding that reference then falls into the CoreManager-null branches: logged,
            // returning 170012 or false, with nothing forwarded.
            instance.coreManager = null;
            instance = null;
            Logger.info(LOG_TAG, "MeetingCoreImpl release");
        }
    }

    @Override
    public void setOnMeetingListener(OnMeetingListener listener) {
        // With no CoreManager or session, the listener is dropped after a log line, and the caller
        // gets no return value to detect it.
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
        } else {
            this.coreManager.getMeetingSession().setOnMeetingListener(listener);
        }
    }

    @Override
    public void createMultiMeetingByType(ECMeetingManager.ECCreateMeetingParams params, ECMeetingManager.ECMeetingType meetingType, ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
        // Only params is checked. A null meetingType passes through to the session unchanged.
        if (params == null) {
            Logger.error(LOG_TAG, "create multi meeting error , params [ %s ] , meetingType %s", params, meetingType);
            if (listener != null) {
                // Argument errors are reported later through a posted runnable. The
                // CoreManager-null case below calls the listener directly, inside this call.
                ECHandlerHelper.postDelayedRunnOnUI(new CreateMeetingErrorRunnable(this, listener), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                // The direct failure path passes buildError(170012) and a null meeting.
                listener.onCreateOrJoinMeeting(StringUtil.buildError(170012), null);
            }
        } else {
            this.coreManager.getMeetingSession().createMultiMeeting(params, meetingType, listener);
        }
    }

    @Override
    public void joinMeetingByType(String meetingNo, String meetingPwd, ECMeetingManager.ECMeetingType meetingType, ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
        // meetingPwd is not checked and is forwarded as given, null included. The video request
        // methods instead convert it with nullAsEmpty.
        if (StringUtil.isEmpty(meetingNo) || meetingType == null) {
            Logger.error(LOG_TAG, "join meeting error , meetingNo %s , meetingType %s", meetingNo, meetingType);
            if (listener != null) {
                // This reuses the runnable from the create paths, because both report through
                // OnCreateOrJoinMeetingListener.
                ECHandlerHelper.postDelayedRunnOnUI(new CreateMeetingErrorRunnable(this, listener), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onCreateOrJoinMeeting(StringUtil.buildError(170012), null);
            }
        } else {
            this.coreManager.getMeetingSession().joinMeeting(meetingNo, meetingPwd, meetingType, listener);
        }
    }

    @Override
    public boolean exitMeeting(ECMeetingManager.ECMeetingType meetingType) {
        // meetingType is not validated. false here only signals a missing CoreManager or session;
        // otherwise the result is whatever the session returns.
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            return false;
        }
        return this.coreManager.getMeetingSession().exitMeeting(meetingType);
    }

    @Override
    public void deleteMultiMeetingByType(ECMeetingManager.ECMeetingType meetingType, String meetingNo, ECMeetingManager.OnDeleteMeetingListener listener) {
        if (StringUtil.isEmpty(meetingNo) || meetingType == null) {
            Logger.error(LOG_TAG, "del meeting error , meetingNo %s , meetingType %s", meetingNo, meetingType);
            if (listener != null) {
                // The notifier gets null as its first argument, plus code 170012 and the meeting
                // number, so the failure stays tied to a specific meeting.
                ECHandlerHelper.postDelayedRunnOnUI(new DeleteMeetingErrorNotifier(null, listener, 170012, meetingNo), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onMeetingDismiss(StringUtil.buildError(170012), meetingNo);
            }
        } else {
            // The session takes the meeting number before the type, the reverse of this method's
            // own parameter order.
            this.coreManager.getMeetingSession().deleteMeeting(meetingNo, meetingType, listener);
        }
    }

    @Override
    public void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean isSendSMS, ECMeetingManager.OnInviteMembersJoinToMeetingListener listener) {
        // members must be a non-empty array. The log line joins the members with commas, and
        // isSendSMS is forwarded untouched.
        if (StringUtil.isEmpty(meetingNo) || StringUtil.isEmptyArray(members)) {
            Logger.error(LOG_TAG, "join meeting error , meetingNo %s , members [%s]", meetingNo, StringUtil.join(members, ","));
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new InviteMembersErrorRunnable(this, listener), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onInviteMembersJoinToMeeting(StringUtil.buildError(170012), meetingNo);
            }
        } else {
            this.coreManager.getMeetingSession().inviteMembers(meetingNo, members, isSendSMS, listener);
        }
    }

    @Override
    public void inviteMembersJoinToVoiceMeeting(String meetingNo, String[] members, boolean isSendSMS, ECMeetingManager.OnInviteMembersJoinToMeetingListener listener) {
        // The voice variant adds no validation or type of its own. It runs exactly the same checks
        // and session call as inviteMembersJoinToMeeting.
        inviteMembersJoinToMeeting(meetingNo, members, isSendSMS, listener);
    }

    @Override
    public void removeMemberFromMultiMeetingByType(ECMeetingManager.ECMeetingType meetingType, String meetingNo, String removeMember, boolean isByName, ECMeetingManager.OnRemoveMemberFromMeetingListener listener) {
        // All three of meetingNo, meetingType and removeMember are required. isByName is forwarded
        // unchanged, and error reports carry removeMember rather than the meeting number.
        if (StringUtil.isEmpty(meetingNo) || meetingType == null || StringUtil.isEmpty(removeMember)) {
            Logger.error(LOG_TAG, "del meeting error , meetingNo %s , meetingType %s , removeMember %s ", meetingNo, meetingType, removeMember);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new RemoveMemberErrorNotifier(null, listener, 170012, removeMember), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onRemoveMemberFromMeeting(StringUtil.buildError(170012), removeMember);
            }
        } else {
            this.coreManager.getMeetingSession().removeMember(meetingNo, meetingType, removeMember, isByName, listener);
        }
    }

    @Override
    public void listAllMultiMeetingsByType(String keywords, ECMeetingManager.ECMeetingType meetingType, ECMeetingManager.OnListAllMeetingsListener<? extends ECMeeting> listener) {
        // Only meetingType is required. keywords may be null or empty and is passed through as is.
        if (meetingType == null) {
            Logger.error(LOG_TAG, "query meetings error , keywords %s , meetingType %s", keywords, meetingType);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new ListMeetingsErrorNotifier(null, listener, 170012), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onListAllMeetings(StringUtil.buildError(170012), null);
            }
        } else {
            this.coreManager.getMeetingSession().listAllMeetings(keywords, meetingType, listener);
        }
    }

    @Override
    public void queryMeetingMembersByType(String meetingNo, ECMeetingManager.ECMeetingType meetingType, ECMeetingManager.OnQueryMeetingMembersListener listener) {
        // A meeting number and a type are both required. Either failure path reports a null member
        // list.
        if (StringUtil.isEmpty(meetingNo) || meetingType == null) {
            Logger.error(LOG_TAG, "query meeting members error , meetingNo %s , meetingType %s", meetingNo, meetingType);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new QueryMembersErrorRunnable(this, listener), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onQueryMeetingMembers(StringUtil.buildError(170012), null);
            }
        } else {
            this.coreManager.getMeetingSession().queryMeetingMembers(meetingNo, meetingType, listener);
        }
    }

    @Override
    public void createInterPhoneMeeting(String[] members, ECMeetingManager.OnCreateOrJoinMeetingListener listener) {
        // Only the member array is checked, since no meeting number exists before creation.
        // Failures reuse the create-or-join error paths.
        if (StringUtil.isEmptyArray(members)) {
            Logger.error(LOG_TAG, "create InterPhone meeting error , members %s ", StringUtil.join(members, ","));
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new CreateMeetingErrorRunnable(this, listener), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onCreateOrJoinMeeting(StringUtil.buildError(170012), null);
            }
        } else {
            this.coreManager.getMeetingSession().createInterPhoneMeeting(members, listener);
        }
    }

    @Override
    public void controlMicInInterPhoneMeeting(String meetingNo, ECMeetingManager.OnControlMicInInterPhoneListener listener) {
        if (StringUtil.isEmpty(meetingNo)) {
            Logger.error(LOG_TAG, "control InterPhone meeting mic error , meetingNo %s ", meetingNo);
            if (listener != null) {
                // The notifier's final argument is null, matching the null second argument used on
                // the direct path below.
                ECHandlerHelper.postDelayedRunnOnUI(new MicStateNotifier(null, listener, 170012, null), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onControlMicState(StringUtil.buildError(170012), null);
            }
        } else {
            this.coreManager.getMeetingSession().controlMic(meetingNo, listener);
        }
    }

    @Override
    public void releaseMicInInterPhoneMeeting(String meetingNo, ECMeetingManager.OnReleaseMicInInterPhoneListener listener) {
        if (StringUtil.isEmpty(meetingNo)) {
            Logger.error(LOG_TAG, "release InterPhone meeting mic error , meetingNo %s ", meetingNo);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new ReleaseMicErrorNotifier(null, listener, 170012), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                // The release callback carries only the error, with no state argument.
                listener.onReleaseMicState(StringUtil.buildError(170012));
            }
        } else {
            this.coreManager.getMeetingSession().releaseMic(meetingNo, listener);
        }
    }

    @Override
    public int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, View videoWindow, String rtsp, int ratio, ECMeetingManager.OnMemberVideoFrameChangedListener listener) {
        // meetingNo, account, videoWindow and rtsp are required, while ratio is forwarded without
        // any range check. The log labels rtsp as ip and ratio as port, but these are simply the
        // same two arguments.
        if (StringUtil.isEmpty(meetingNo) || StringUtil.isEmpty(account) || videoWindow == null || StringUtil.isEmpty(rtsp)) {
            Logger.error(LOG_TAG, "request member Video frame error , meetingNo %s , meetingPwd %s , account %s   displayView %s  ,ip %s , port %d ", meetingNo, meetingPwd, account, videoWindow, rtsp, Integer.valueOf(ratio));
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new RequestMemberVideoErrorRunnable(this, listener, meetingNo, account), 500L);
                // The caller receives 170012 at once, and the listener is also notified when the
                // posted runnable runs. Both channels report the same failure.
                return 170012;
            }
            return 170012;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                // The first argument true marks this as a request. The cancel path below passes
                // false to the same callback.
                listener.onMemberVideoFrameChanged(true, StringUtil.buildError(170012), meetingNo, account);
            }
            return 170012;
        }
        // A null password becomes an empty string before reaching the session. The session's int
        // result is returned as is.
        return this.coreManager.getMeetingSession().requestMemberVideo(meetingNo, StringUtil.nullAsEmpty(meetingPwd), account, videoWindow, rtsp, ratio, listener);
    }

    @Override
    public int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String account, ECMeetingManager.OnMemberVideoFrameChangedListener listener) {
        // Cancelling needs only the meeting number and account, with no view or stream address.
        // The failure paths mirror requestMemberVideoInVideoMeeting.
        if (StringUtil.isEmpty(meetingNo) || StringUtil.isEmpty(account)) {
            Logger.error(LOG_TAG, "cancel self Video frame error , meetingNo %s , meetingPwd %s , account %s  ", meetingNo, meetingPwd, account);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new CancelMemberVideoErrorRunnable(this, listener, meetingNo, account), 500L);
                return 170012;
            }
            return 170012;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onMemberVideoFrameChanged(false, StringUtil.buildError(170012), meetingNo, account);
            }
            return 170012;
        }
        return this.coreManager.getMeetingSession().cancelRequestMemberVideo(meetingNo, StringUtil.nullAsEmpty(meetingPwd), account, listener);
    }

    @Override
    public void publishSelfVideoFrameInVideoMeeting(String meetingNo, ECMeetingManager.OnSelfVideoFrameChangedListener listener) {
        if (StringUtil.isEmpty(meetingNo)) {
            Logger.error(LOG_TAG, "publish self Video frame error , meetingNo %s ", meetingNo);
            if (listener != null) {
                // Publishing posts a SelfVideoFrameNotifier, while cancelling posts
                // CancelPublishVideoErrorRunnable.
                ECHandlerHelper.postDelayedRunnOnUI(new SelfVideoFrameNotifier(null, listener, 170012), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                // true here matches the publish flag given to publishSelfVideoFrame.
                listener.onSelfVideoFrameChanged(true, StringUtil.buildError(170012));
            }
        } else {
            // Publishing and cancelling share one session call; true here publishes, and false in
            // cancelPublishSelfVideoFrameInVideoMeeting cancels.
            this.coreManager.getMeetingSession().publishSelfVideoFrame(true, meetingNo, listener);
        }
    }

    @Override
    public void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, ECMeetingManager.OnSelfVideoFrameChangedListener listener) {
        if (StringUtil.isEmpty(meetingNo)) {
            Logger.error(LOG_TAG, "cancel publish self Video frame error , meetingNo %s ", meetingNo);
            if (listener != null) {
                ECHandlerHelper.postDelayedRunnOnUI(new CancelPublishVideoErrorRunnable(this, listener), 500L);
                return;
            }
            return;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            if (listener != null) {
                listener.onSelfVideoFrameChanged(false, StringUtil.buildError(170012));
            }
        } else {
            this.coreManager.getMeetingSession().publishSelfVideoFrame(false, meetingNo, listener);
        }
    }

    @Override
    public int resetVideoMeetingWindow(String member, View videoWindow) {
        // There is no listener, so both failure cases report only through the 170012 return value.
        if (StringUtil.isEmpty(member) || videoWindow == null) {
            Logger.error(LOG_TAG, "reset video window error , account %s , videoWindow %s ", member, videoWindow);
            return 170012;
        }
        if (this.coreManager == null || this.coreManager.getMeetingSession() == null) {
            Logger.error(LOG_TAG, "SDK interface access error ,CoreManager null");
            return 170012;
        }
        // This calls the static MeetingSession.resetVideoWindow rather than the bound session, so
        // the CoreManager check above only gates access.
        return MeetingSession.resetVideoWindow(member, videoWindow);
    }
}
