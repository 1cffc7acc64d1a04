/*
 * Posts a status-bar notification for an incoming IM message, with sound and vibration chosen from
 * the saved settings. The notification manager field also works as an on/off switch. init sets it;
 * release cancels the shown notification and clears the field; showNotification does nothing while
 * it is null. Every message reuses one notification id, so a new message replaces the previous
 * notification instead of adding another.
 */
package com.yuntongxun.ecdemo.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alletix.MQ.MQApplication;
import com.alletix.MQ.R;
import com.alletix.MQ.activity.MQMainActivity;
import com.yuntongxun.ecdemo.common.utils.PreferenceUtil;
import com.yuntongxun.ecdemo.common.utils.SettingKey;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * 新消息通知栏提醒(按设置响铃/振动), 点击回到主页打开该会话. init 之后才提醒, release 清除提醒.
 */
public class ECServiceHelper {

    /**
     * The single id used by both notify and cancel.
     */
    private static final int NOTIFY_ID = 0x1000;

    private static ECServiceHelper instance;

    /**
     * Null before init and after release.
     */
    private NotificationManager notificationManager;

    public static synchronized ECServiceHelper getInstance() {
        if (instance == null) {
            instance = new ECServiceHelper();
        }
        return instance;
    }

    public void init() {
        notificationManager = (NotificationManager) MQApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void release() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
            notificationManager = null;
        }
    }

    /**
     * 提醒收到的消息; MQMainActivity.onNewIntent 读 Main_FromUserName 和 Main_Session
     */
    public void showNotification(ECMessage message) {
        if (notificationManager == null) {
            // Not yet initialised, or already released, so no notification is shown.
            return;
        }
        Context context = MQApplication.getInstance();
        Intent intent = new Intent(context, MQMainActivity.class);
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TOP together
        // with SINGLE_TOP brings an existing MQMainActivity to the front and delivers the extras
        // to its onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Main_FromUserName", message.getForm());
        intent.putExtra("Main_Session", message.getSessionId());
        // FLAG_IMMUTABLE, which newer systems require
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Text messages show their text; every other type shows the generic new-message string.
        String text = message.getBody() instanceof ECTextMessageBody
                ? ((ECTextMessageBody) message.getBody()).getMessage() : context.getString(R.string.chatting_new_message);
        // The title is the sender's nickname, or the sender id when there is no nickname.
        String title = message.getNickName() != null ? message.getNickName() : message.getForm();
        SharedPreferences preferences = PreferenceUtil.getSharedPreferences();
        // A bit mask of platform defaults. With both settings on it holds DEFAULT_SOUND |
        // DEFAULT_VIBRATE; with both off it stays 0 and the notification is silent.
        int defaults = 0;
        // Settings that were never saved fall back to the SettingKey default, which is true for
        // both.
        if (preferences.getBoolean(SettingKey.SETTINGS_NEW_MSG_SOUND.getKey(), (Boolean) SettingKey.SETTINGS_NEW_MSG_SOUND.getDefaultValue())) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (preferences.getBoolean(SettingKey.SETTINGS_NEW_MSG_SHAKE.getKey(), (Boolean) SettingKey.SETTINGS_NEW_MSG_SHAKE.getDefaultValue())) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Auto-cancel removes the notification once it is tapped.
        @SuppressWarnings("deprecation")
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .getNotification();
        notificationManager.notify(NOTIFY_ID, notification);
    }
}
