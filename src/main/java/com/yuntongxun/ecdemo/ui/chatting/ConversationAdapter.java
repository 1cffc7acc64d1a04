/*
 * Lists conversations from a cursor over the message store, one row per session. loadData() takes
 * the store's conversation cursor, and parseItem() reads each row into a Conversation with a
 * one-line summary. getView() fills the item layout from that Conversation. No condition is used,
 * so parseItem ignores its entity argument.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alletix.MQ.R;
import com.yuntongxun.ecdemo.common.utils.DateUtil;
import com.yuntongxun.ecdemo.storage.MessageRepository;
import com.yuntongxun.ecdemo.ui.BaseCursorLoader;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 会话列表: 显示名, 最后一条消息, 时间, 未读数
 */
public class ConversationAdapter extends BaseCursorLoader<Conversation> {

    public ConversationAdapter(Context context) {
        // The conversation query takes no condition.
        super(context, null);
    }

    @Override
    public void initialize() {
    }

    @Override
    public void loadData() {
        setCursor(MessageRepository.getConversationCursor());
    }

    @Override
    protected Conversation parseItem(Conversation entity, Cursor cursor) {
        // msg_type must hold the name of an ECMessage.Type constant. valueOf throws
        // IllegalArgumentException for any other text and NullPointerException for null.
        ECMessage.Type type = ECMessage.Type.valueOf(cursor.getString(cursor.getColumnIndex("msg_type")));
        // Text messages show their content, and voice and image messages show fixed strings. Every
        // other type, for example FILE, shows the file summary string formatted with the file_name
        // column.
        String summary = type == ECMessage.Type.TXT ? cursor.getString(cursor.getColumnIndex("content"))
                : type == ECMessage.Type.VOICE ? context.getString(R.string.chatting_summary_voice)
                : type == ECMessage.Type.IMAGE ? context.getString(R.string.chatting_summary_image)
                : context.getString(R.string.chatting_summary_file, cursor.getString(cursor.getColumnIndex("file_name")));
        return new Conversation(cursor.getString(cursor.getColumnIndex("session_id")),
                cursor.getString(cursor.getColumnIndex("display_name")), summary,
                cursor.getLong(cursor.getColumnIndex("create_time")),
                cursor.getInt(cursor.getColumnIndex("unread_count")));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Views are recycled, so every field below is set on each call.
            view = LayoutInflater.from(context).inflate(R.layout.conversation_item, parent, false);
        }
        Conversation conversation = getItem(position);
        ((TextView) view.findViewById(R.id.nickname_tv)).setText(conversation.getDisplayName());
        ((TextView) view.findViewById(R.id.last_msg_tv)).setText(conversation.getSummary());
        ((TextView) view.findViewById(R.id.msg_time)).setText(DateUtil.formatTime(conversation.getTime(), 2));
        TextView unreadView = (TextView) view.findViewById(R.id.tipcnt_tv);
        // The badge is hidden at zero, but the text is set in every case, so a reused view never
        // keeps an older count.
        unreadView.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(conversation.getUnreadCount()));
        return view;
    }
}
