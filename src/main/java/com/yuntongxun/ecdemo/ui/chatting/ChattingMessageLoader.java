package com.yuntongxun.ecdemo.ui.chatting;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.yuntongxun.ecdemo.storage.MessageRepository;
import com.yuntongxun.ecdemo.ui.BaseCursorLoader;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 消息加载器
 */
public class ChattingMessageLoader extends BaseCursorLoader<ECMessage> {

    public ChattingMessageLoader(Context context, ECMessage condition) {
        super(context, condition);
    }

    /**
     * Data comes from the cursor MessageRepository.getCursor returns for the condition's session,
     * and parseItem reads a message from its row. getView always returns null, and initialize
     * does nothing.
     */
    @Override
    public void initialize() {
    }

    @Override
    public void loadData() {
        setCursor(MessageRepository.getCursor(condition.getSessionId()));
    }

    @Override
    protected ECMessage parseItem(ECMessage entity, Cursor cursor) {
        return MessageRepository.toMessage(cursor);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return null;
    }

}
