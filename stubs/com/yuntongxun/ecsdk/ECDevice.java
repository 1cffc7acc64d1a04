/*
 * Stand-in for the IM SDK (com.yuntongxun.ecsdk): the device's connection to the IM cloud, kept on this machine.
 *
 * Shape (all static, all callbacks on the main looper):
 *   initial(Context, InitListener)              -> InitListener.onInitialized()
 *   setOnDeviceConnectListener(listener)        -> where login reports its states
 *   setOnChatReceiveListener(listener)          -> where incoming messages go
 *   login(ECInitParams)                         -> onConnectState(CONNECTING, null), then
 *                                                  onConnectState(CONNECT_SUCCESS, error 200) or
 *                                                  onConnectState(CONNECT_FAILED, error LOGIN_REFUSED) when not
 *                                                  initialized, the user id is empty or refuseLogin is set
 *   getECChatManager()                          -> the chat manager from initial() until unInitial(), else null
 *   getECMeetingManager()                       -> the meeting manager (MeetingManagerImpl over this device's
 *                                                  CoreManager) from initial() until unInitial(), else null
 *   logout(OnLogoutListener)                    -> disconnects, then OnLogoutListener.onLogout()
 *   unInitial()                                 -> disconnects and forgets listeners and chat manager
 * Test entries of the stand-in: refuseLogin (fails the next logins) and deliverIncoming(ECMessage) (a message
 * arriving from the cloud); for meetings see MeetingSession.
 */
package com.yuntongxun.ecsdk;

import android.content.Context;

import com.yuntongxun.ecsdk.core.CoreManager;
import com.yuntongxun.ecsdk.core.callbacks.push.MeetingManagerImpl;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.UUID;

public class ECDevice {

    public enum ECConnectState { CONNECT_SUCCESS, CONNECTING, CONNECT_FAILED }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    public static final int LOGIN_REFUSED = 401;

    /** Stand-in test switch: while true every login ends in CONNECT_FAILED. */
    public static volatile boolean refuseLogin;

    private static volatile boolean initialized;
    private static volatile ECChatManager chatManager;
    private static volatile CoreManager coreManager;
    private static volatile OnECDeviceConnectListener connectListener;
    private static volatile OnChatReceiveListener receiveListener;
    private static volatile ECConnectState connectState;
    private static volatile String currentUser;

    public static void initial(Context context, final InitListener listener) {
        if (!initialized) {
            chatManager = new ECChatManager();
            coreManager = new CoreManager();
            initialized = true;
        }
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitialized();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        receiveListener = listener;
    }

    public static void login(ECInitParams params) {
        String userid = params.getUserid();
        report(ECConnectState.CONNECTING, null, null);
        if (refuseLogin || !initialized || userid == null || userid.length() == 0) {
            report(ECConnectState.CONNECT_FAILED, new ECError(LOGIN_REFUSED, "login refused"), null);
        } else {
            report(ECConnectState.CONNECT_SUCCESS, new ECError(ECChatManager.SUCCESS, ""), userid);
        }
    }

    /** Takes the state (and user) on the main looper and tells the connect listener. */
    private static void report(final ECConnectState state, final ECError error, final String user) {
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                connectState = state;
                currentUser = user;
                OnECDeviceConnectListener listener = connectListener;
                if (listener != null) {
                    listener.onConnectState(state, error);
                }
            }
        });
    }

    public static ECChatManager getECChatManager() {
        return chatManager;
    }

    public static ECMeetingManager getECMeetingManager() {
        CoreManager core = coreManager;
        return core == null ? null : MeetingManagerImpl.getInstance(core);
    }

    public static void logout(final OnLogoutListener listener) {
        connectState = null;
        currentUser = null;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogout();
                }
            }
        });
    }

    public static void unInitial() {
        initialized = false;
        chatManager = null;
        coreManager = null;
        MeetingManagerImpl.release();
        connectListener = null;
        receiveListener = null;
        connectState = null;
        currentUser = null;
    }

    static boolean isConnected() {
        return connectState == ECConnectState.CONNECT_SUCCESS;
    }

    /** The logged-in user, null when not connected. */
    public static String currentUser() {
        return currentUser;
    }

    /**
     * Stand-in test entry: a message arriving from the cloud for the logged-in user. It is marked RECEIVE, given a
     * msg id and time when unset, addressed to the user when unset, put in its session (the group for a "G" id,
     * else the sender), and handed to the receive listener on the main looper.
     * @return false when not connected or no listener is set (the message is dropped)
     */
    public static boolean deliverIncoming(final ECMessage message) {
        final OnChatReceiveListener listener = receiveListener;
        if (!isConnected() || listener == null) {
            return false;
        }
        message.setDirection(ECMessage.Direction.RECEIVE);
        message.setMsgStatus(ECMessage.MessageStatus.RECEIVE);
        if (message.getMsgId() == null) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        if (message.getTo() == null) {
            message.setTo(currentUser);
        }
        if (message.getSessionId() == null) {
            String to = message.getTo();
            message.setSessionId(to != null && to.startsWith("G") ? to : message.getForm());
        }
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                listener.onReceivedMessage(message);
            }
        });
        return true;
    }
}
