/*
 * Initializes the cloud communication SDK, logs in as the user held by UserSession and keeps the
 * last reported connection state in a static field. init() must run first. Once the SDK reports
 * that it is initialized, init() registers the connect listener, builds the login parameters and
 * logs in. Each state change is broadcast as ACTION_SDK_CONNECT so that receivers can reread
 * getConnectState(); an initialization error is reported the same way, as CONNECT_FAILED. logout()
 * clears the state before logging out.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecdemo.common.UserSession;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 云通讯的连接: 以 UserSession 中的用户登录, 记下连接状态, 每次状态变化广播 ACTION_SDK_CONNECT.
 */
public class ConnectionManager {

    public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";

    private static ECDevice.ECConnectState connectState;

    /** 未登录过时为 null */
    public static ECDevice.ECConnectState getConnectState() {
        return connectState;
    }

    /** SDK 初始化后才有, 否则为 null */
    public static ECChatManager getECChatManager() {
        return ECDevice.getECChatManager();
    }

    public static void init(Context context, final ECInitParams.LoginMode mode) {
        // Only the application context is captured by the callbacks, so an activity passed in as
        // context is not held by them.
        final Context appContext = context.getApplicationContext();
        ECDevice.initial(appContext, new ECDevice.InitListener() {
            @Override
            public void onInitialized() {
                // The listener is registered before login so that it receives the first state
                // change of this login.
                ECDevice.setOnDeviceConnectListener(new ECDevice.OnECDeviceConnectListener() {
                    @Override
                    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
                        connectState = state;
                        appContext.sendBroadcast(new Intent(ACTION_SDK_CONNECT));
                    }
                });
                ClientUser user = UserSession.getClientUser();
                ECInitParams params = ECInitParams.createParams();
                // With no saved user, login is called without a user id, key or token; only the
                // mode is set.
                if (user != null) {
                    params.setUserid(user.getUserId());
                    params.setAppKey(user.getAppKey());
                    params.setToken(user.getAppToken());
                }
                params.setMode(mode);
                ECDevice.login(params);
            }

            @Override
            public void onError(Exception exception) {
                // An initialization failure goes through the same state field and broadcast as a
                // failed connection.
                connectState = ECDevice.ECConnectState.CONNECT_FAILED;
                appContext.sendBroadcast(new Intent(ACTION_SDK_CONNECT));
            }
        });
    }

    public static void logout() {
        // Cleared so that getConnectState() returns null, as before any login, until the listener
        // reports a new state.
        connectState = null;
        ECDevice.logout(null);
    }
}
