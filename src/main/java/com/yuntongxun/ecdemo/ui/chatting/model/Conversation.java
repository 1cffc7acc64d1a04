/*
 * Immutable value for one row of the conversation list, built by ConversationAdapter.parseItem
 * from one cursor row.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

/**
 * 会话列表的一项
 */
public class Conversation {

    private final String sessionId;
    private final String displayName;
    /** 最后一条消息的摘要 */
    private final String summary;
    /**
     * Creation time of the last message, read from the create_time column.
     */
    private final long time;
    /**
     * Zero hides the unread badge.
     */
    private final int unreadCount;

    public Conversation(String sessionId, String displayName, String summary, long time, int unreadCount) {
        this.sessionId = sessionId;
        this.displayName = displayName;
        this.summary = summary;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSummary() {
        return summary;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
