/*
 * Stand-in for the IM SDK (com.yuntongxun.ecsdk): sends chat messages and sets the user's profile. Nothing leaves
 * the machine: while ECDevice is connected a message is taken as delivered and a profile as stored; otherwise
 * both answer NOT_CONNECTED. Every answer reaches the listener on the main looper.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.UUID;

public class ECChatManager {

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    public interface OnSetPersonInfoListener {
        void onSetPersonInfoComplete(ECError error, int version);
    }

    public static final int SUCCESS = 200;
    public static final int NOT_CONNECTED = 503;

    private PersonInfo personInfo;
    private int infoVersion;

    ECChatManager() {
    }

    /**
     * Gives the message a msg id (and its time, sender and nick name when unset), marks it SENDING, and answers
     * the listener later with SUCCESS (error 200) or FAILED (NOT_CONNECTED).
     * @return the msg id
     */
    public String sendMessage(final ECMessage message, final OnSendMessageListener listener) {
        message.setMsgId(UUID.randomUUID().toString());
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        if (message.getForm() == null) {
            message.setFrom(ECDevice.currentUser());
        }
        if (message.getNickName() == null && personInfo != null) {
            message.setNickName(personInfo.getNickName());
        }
        message.setDirection(ECMessage.Direction.SEND);
        message.setMsgStatus(ECMessage.MessageStatus.SENDING);
        final boolean connected = ECDevice.isConnected();
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                message.setMsgStatus(connected ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
                if (listener != null) {
                    listener.onSendMessageComplete(result(connected), message);
                }
            }
        });
        return message.getMsgId();
    }

    /** Keeps the profile under the next version number and answers it (error 200), or NOT_CONNECTED with version 0. */
    public void setPersonInfo(String name, PersonInfo.Sex sex, String birth, final OnSetPersonInfoListener listener) {
        final boolean connected = ECDevice.isConnected();
        final int version;
        if (connected) {
            version = ++infoVersion;
            personInfo = new PersonInfo(name, sex, birth, version);
        } else {
            version = 0;
        }
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSetPersonInfoComplete(result(connected), version);
                }
            }
        });
    }

    private static ECError result(boolean connected) {
        return connected ? new ECError(SUCCESS, "") : new ECError(NOT_CONNECTED, "not connected");
    }
}
