/*
 * Draws a message with no visible content: it keeps the shared layout from BaseRow but hides the
 * text view, so only what BaseRow leaves visible remains.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

import android.view.View;

import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 不显示内容的消息
 */
public class EmptyRow extends BaseRow {

    public EmptyRow(int rowType) {
        super(rowType);
    }

    @Override
    protected void bindContent(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position) {
        holder.getContentView().setVisibility(View.GONE);
    }
}
