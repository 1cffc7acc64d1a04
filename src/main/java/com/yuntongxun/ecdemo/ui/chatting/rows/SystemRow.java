/*
 * Draws a system message as centered text in the system color, on top of BaseRow's common setup.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

import android.view.Gravity;

import com.alletix.MQ.R;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 系统消息: 居中, 系统消息的颜色
 */
public class SystemRow extends BaseRow {

    public SystemRow(int rowType) {
        super(rowType);
    }

    @Override
    protected void bindContent(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position) {
        // Replaces the left or right gravity that BaseRow set from the direction.
        holder.getContentArea().setGravity(Gravity.CENTER);
        holder.getContentView().setTextColor(activity.getResources().getColor(R.color.system_msg_nikename_color));
        holder.getContentView().setText(textOf(message));
    }
}
