/*
 * Shows a tip as centered text on the tip background. It replaces the direction-based gravity and
 * the send or receive color that BaseRow applied.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

import android.view.Gravity;

import com.alletix.MQ.R;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 提示: 居中的一行小字
 */
public class TipRow extends BaseRow {

    public TipRow(int rowType) {
        super(rowType);
    }

    @Override
    protected void bindContent(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position) {
        holder.getContentArea().setGravity(Gravity.CENTER);
        holder.getContentView().setBackgroundResource(R.drawable.chat_tips_bg);
        holder.getContentView().setText(textOf(message));
    }
}
