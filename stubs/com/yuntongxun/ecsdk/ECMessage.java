/*
 * Stand-in for the IM SDK (com.yuntongxun.ecsdk): a chat message. getId() is a local id given at creation
 * (the app's storage may replace it with its row id); getMsgId() is the id given when the message is sent or
 * received (ECChatManager.sendMessage, ECDevice.deliverIncoming).
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECMessageBody;

import java.util.concurrent.atomic.AtomicLong;

public class ECMessage {

    public enum Type { TXT, VOICE, FILE, IMAGE }

    public enum Direction { SEND, RECEIVE }

    public enum MessageStatus { SENDING, SUCCESS, FAILED, RECEIVE }

    private static final AtomicLong LOCAL_IDS = new AtomicLong();

    private long id;
    private String msgId;
    private long msgTime;
    private String from;
    private String to;
    private String sessionId;
    private String nickName;
    private ECMessageBody body;
    private final Type type;
    private Direction direction;
    private MessageStatus msgStatus;
    private String userData;
    private boolean read;

    private ECMessage(Type type) {
        this.type = type;
        this.id = LOCAL_IDS.incrementAndGet();
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getForm() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public Type getType() {
        return type;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
