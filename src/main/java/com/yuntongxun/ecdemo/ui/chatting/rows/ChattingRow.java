package com.yuntongxun.ecdemo.ui.chatting.rows;

import android.view.LayoutInflater;
import android.view.View;

import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 聊天列表中一种消息的绘制
 */
public interface ChattingRow {

    /**
     * @param convertView 可复用的同类行, 可为 null
     * @return 行视图, 其 tag 为 RowViewHolder
     */
    View buildView(LayoutInflater inflater, View convertView);

    void bindView(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position);

    /** 列表的视图类型, 小于 RowType.values().length */
    int getViewType();
}
