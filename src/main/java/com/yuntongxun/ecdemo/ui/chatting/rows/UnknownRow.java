/*
 * Shows a fixed unknown-message string inside BaseRow's layout; the message body is not read.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

import com.alletix.MQ.R;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 不支持的消息类型
 */
public class UnknownRow extends BaseRow {

    public UnknownRow(int rowType) {
        super(rowType);
    }

    @Override
    protected void bindContent(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position) {
        holder.getContentView().setText(R.string.chatting_unknown_message);
    }
}
