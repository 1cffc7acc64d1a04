/*
 * Fills a text message row with the body's text; a non-text body shows as empty.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 文字消息
 */
public class TextRow extends BaseRow {

    public TextRow(int rowType) {
        super(rowType);
    }

    @Override
    protected void bindContent(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position) {
        holder.getContentView().setText(textOf(message));
    }
}
