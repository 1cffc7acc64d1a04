/*
 * Receives incoming chat messages for the whole app once init() has registered the single shared
 * instance with the SDK. Each message is stored, its sender is saved as a contact if not yet
 * known, and a notification is shown. ACTION_SYNC_MESSAGE is then broadcast so that open lists
 * reload from the store.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import android.content.Intent;

import com.alletix.MQ.MQApplication;
import com.yuntongxun.ecdemo.core.ECServiceHelper;
import com.yuntongxun.ecdemo.storage.ContactStore;
import com.yuntongxun.ecdemo.storage.MessageRepository;
import com.yuntongxun.ecdemo.ui.ConnectionManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;

/**
 * 接收消息: 存入消息库, 记下发送人, 提醒, 并广播 ACTION_SYNC_MESSAGE 让会话列表和聊天页刷新.
 */
public class ChattingHelper implements OnChatReceiveListener {

    public static final String ACTION_SYNC_MESSAGE = "com.yuntongxun.ecdemo_sync_message";

    private static ChattingHelper instance;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ChattingHelper getInstance() {
        if (instance == null) {
            instance = new ChattingHelper();
        }
        return instance;
    }

    /**
     * 开始接收消息
     */
    public void init() {
        ECDevice.setOnChatReceiveListener(this);
    }

    /**
     * 连接未完成时消息还未同步
     */
    public static boolean isSyncing() {
        // True only while the last reported state is CONNECTING; the null state before any login
        // counts as not syncing.
        return ConnectionManager.getConnectState() == ECDevice.ECConnectState.CONNECTING;
    }

    /**
     * 通知消息库已与云端一致, 可在任意线程调用
     */
    public static void notifySyncFinished() {
        MQApplication.getInstance().sendBroadcast(new Intent(ACTION_SYNC_MESSAGE));
    }

    @Override
    public void onReceivedMessage(ECMessage message) {
        // Stored first, so receivers of the broadcast sent at the end find the message when they
        // query.
        MessageRepository.insertMessage(message);
        // 记下发送人, 会话列表和通知栏打开会话时用
        if (message.getForm() != null && !ContactStore.hasContact(message.getForm())) {
            // A contact that is already known is left unchanged, so a later nickname from the same
            // sender does not replace the saved one.
            ECContacts contacts = new ECContacts(message.getForm());
            contacts.setNickname(message.getNickName());
            ContactStore.saveContact(contacts, message.getForm());
        }
        ECServiceHelper.getInstance().showNotification(message);
        notifySyncFinished();
    }
}
