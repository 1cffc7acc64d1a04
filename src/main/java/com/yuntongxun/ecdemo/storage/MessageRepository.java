/*
 * Stores IM messages in the current user's database and derives the conversation list from them.
 * insertMessage flattens an ECMessage into one row according to its body type, and toMessage
 * rebuilds it from a full getCursor row. The status, read-flag and delete methods address rows by
 * the local _id or by session_id. Sessions have no table of their own: a session exists while at
 * least one message carries its session_id, and its display name is joined from contacts and
 * im_groups at query time.
 */
package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecdemo.common.AppInitializer;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息存储(表 im_message). 会话由消息按 session_id 归组而来.
 */
public class MessageRepository {

    /**
     * Fetched on every call, so each statement goes to the database of the user UserSession holds
     * now.
     */
    private static SQLiteDatabase db() {
        return AppInitializer.getInstance().getDatabase();
    }

    /**
     * 保存一条消息; 收到的消息记为未读. 之后 message.getId() 为其行号.
     */
    public static long insertMessage(ECMessage message) {
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getMsgId());
        values.put("session_id", message.getSessionId());
        values.put("sender", message.getForm());
        values.put("receiver", message.getTo());
        values.put("nickname", message.getNickName());
        // Enums are kept by name and restored with valueOf in toMessage; a null direction or
        // status is stored as NULL.
        values.put("msg_type", message.getType().name());
        values.put("direction", message.getDirection() == null ? null : message.getDirection().name());
        values.put("status", message.getMsgStatus() == null ? null : message.getMsgStatus().name());
        ECMessageBody body = message.getBody();
        // Text bodies fill content. File bodies fill the path and file name columns and leave
        // content NULL.
        if (body instanceof ECTextMessageBody) {
            values.put("content", ((ECTextMessageBody) body).getMessage());
        } else if (body instanceof ECFileMessageBody) {
            ECFileMessageBody file = (ECFileMessageBody) body;
            values.put("local_url", file.getLocalUrl());
            values.put("remote_url", file.getRemoteUrl());
            values.put("file_name", file.getFileName());
            // Voice bodies are file bodies with a duration on top; image bodies need no extra
            // column.
            if (body instanceof ECVoiceMessageBody) {
                values.put("duration", ((ECVoiceMessageBody) body).getDuration());
            }
        }
        // Only a received message that isn't read yet gets 0; sent messages always count as read.
        values.put("is_read", message.getDirection() == ECMessage.Direction.RECEIVE && !message.isRead() ? 0 : 1);
        // The message time, used for sorting.
        values.put("create_time", message.getMsgTime());
        long id = db().insert("im_message", null, values);
        // insert returns -1 when the row can't be written, and that value is then set as the id as
        // well.
        message.setId(id);
        return id;
    }

    /**
     * 更新发送结果: 服务器给的消息编号和状态
     */
    public static void updateMessageStatus(ECMessage message) {
        ContentValues values = new ContentValues();
        // The row is found by its local _id; msg_id and status are overwritten with the message's
        // current values.
        values.put("msg_id", message.getMsgId());
        values.put("status", message.getMsgStatus().name());
        db().update("im_message", values, "_id = ?", new String[] {String.valueOf(message.getId())});
    }

    /**
     * 一个会话的消息, 按时间先后
     */
    public static Cursor getCursor(String sessionId) {
        // _id breaks ties between messages with the same time, keeping insertion order.
        return db().query("im_message", null, "session_id = ?", new String[] {sessionId}, null, null,
                "create_time, _id");
    }

    /**
     * 由 getCursor 的当前行还原消息
     */
    public static ECMessage toMessage(Cursor cursor) {
        // Reads every column by name, so pass a row from getCursor, not from
        // getConversationCursor, which lacks most of these columns.
        ECMessage.Type type = ECMessage.Type.valueOf(cursor.getString(cursor.getColumnIndex("msg_type")));
        ECMessage message = ECMessage.createECMessage(type);
        message.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        message.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
        message.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
        message.setFrom(cursor.getString(cursor.getColumnIndex("sender")));
        message.setTo(cursor.getString(cursor.getColumnIndex("receiver")));
        message.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
        String direction = cursor.getString(cursor.getColumnIndex("direction"));
        message.setDirection(direction == null ? null : ECMessage.Direction.valueOf(direction));
        String status = cursor.getString(cursor.getColumnIndex("status"));
        message.setMsgStatus(status == null ? null : ECMessage.MessageStatus.valueOf(status));
        // A stored 1 means read; anything else reads as unread.
        message.setRead(cursor.getInt(cursor.getColumnIndex("is_read")) == 1);
        message.setMsgTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        if (type == ECMessage.Type.TXT) {
            message.setBody(new ECTextMessageBody(cursor.getString(cursor.getColumnIndex("content"))));
        } else {
            // VOICE and IMAGE get their own body classes; any other non-text type becomes a plain
            // file body.
            ECFileMessageBody body = type == ECMessage.Type.VOICE ? new ECVoiceMessageBody()
                    : type == ECMessage.Type.IMAGE ? new ECImageMessageBody() : new ECFileMessageBody();
            body.setLocalUrl(cursor.getString(cursor.getColumnIndex("local_url")));
            body.setRemoteUrl(cursor.getString(cursor.getColumnIndex("remote_url")));
            body.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
            if (body instanceof ECVoiceMessageBody) {
                ((ECVoiceMessageBody) body).setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
            }
            message.setBody(body);
        }
        return message;
    }

    /**
     * 会话列表: 每个会话最后一条消息, 未读数和显示名(联系人昵称, 群组名或会话编号), 最近的在前
     */
    public static Cursor getConversationCursor() {
        // Picks the latest row of each session by the largest _id, meaning the last one inserted,
        // not the latest create_time. The unread count is a subquery per listed session.
        // display_name takes a non-empty contact nickname, then the group name, then the session
        // id. A session "g1" with no contact and group name "Team" shows "Team", while a contact
        // with an empty nickname falls through to the group name or to "g1".
        return db().rawQuery("SELECT m._id, m.session_id, m.msg_type, m.content, m.file_name, m.create_time,"
                + " (SELECT COUNT(*) FROM im_message u WHERE u.session_id = m.session_id AND u.is_read = 0) AS unread_count,"
                + " COALESCE(NULLIF(c.nickname, ''), g.name, m.session_id) AS display_name"
                + " FROM im_message m LEFT JOIN contacts c ON c.contact_id = m.session_id"
                + " LEFT JOIN im_groups g ON g.group_id = m.session_id"
                + " WHERE m._id IN (SELECT MAX(_id) FROM im_message GROUP BY session_id)"
                + " ORDER BY m.create_time DESC, m._id DESC", null);
    }

    public static int getUnreadCount() {
        // Counts unread messages across all sessions of the current user.
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM im_message WHERE is_read = 0", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static void markRead(String sessionId) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        // Only unread rows are touched; a session with no unread messages updates nothing.
        db().update("im_message", values, "session_id = ? AND is_read = 0", new String[] {sessionId});
    }

    /**
     * 一个会话中图片消息的编号, 按时间先后
     */
    public static List<String> getImageMessageIds(String sessionId) {
        List<String> ids = new ArrayList<String>();
        // Uses the same order as getCursor, so when every id is found, an image's index here
        // matches its index in the result of ImageDataManager.getImageInfos.
        Cursor cursor = db().query("im_message", new String[] {"msg_id"}, "session_id = ? AND msg_type = ?",
                new String[] {sessionId, ECMessage.Type.IMAGE.name()}, null, null, "create_time, _id");
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * 删除一条消息
     */
    public static void deleteMessage(ECMessage message) {
        // Rows are matched by local _id, so the message must have come from insertMessage or
        // toMessage.
        db().delete("im_message", "_id = ?", new String[] {String.valueOf(message.getId())});
    }

    /**
     * 删除一个会话和它的全部消息
     */
    public static void deleteSession(String sessionId) {
        // Once its last message is gone, the session no longer appears in getConversationCursor.
        db().delete("im_message", "session_id = ?", new String[] {sessionId});
    }
}
