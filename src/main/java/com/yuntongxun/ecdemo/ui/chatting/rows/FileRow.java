/*
 * Shows a file message as its file name and tags the text with type 1, so the adapter's click
 * listener can act on the file.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

/**
 * 文件消息: 显示文件名, 点击打开
 */
public class FileRow extends BaseRow {

    public FileRow(int rowType) {
        super(rowType);
    }

    @Override
    protected void bindContent(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position) {
        // This row must be used only for messages with an ECFileMessageBody; the cast throws on
        // any other body.
        holder.getContentView().setText(((ECFileMessageBody) message.getBody()).getFileName());
        setClickable(activity, holder.getContentView(), new ChattingRowTag(message, 1, position));
    }
}
