/*
 * Shows an image message in the row's image view, loaded through ImageLoader, and tags it with
 * type 3 so a tap opens the image.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;

/**
 * 图片消息: 显示图片(本地文件优先), 点击查看
 */
public class ImageRow extends BaseRow {

    public ImageRow(int rowType) {
        super(rowType);
    }

    @Override
    protected void bindContent(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position) {
        ECImageMessageBody body = (ECImageMessageBody) message.getBody();
        // The text view is swapped for the image view; BaseRow resets both again on the next bind.
        holder.getContentView().setVisibility(View.GONE);
        holder.getImageView().setVisibility(View.VISIBLE);
        String uri = body.getLocalUrl() != null ? "file://" + body.getLocalUrl() : body.getRemoteUrl();
        ImageLoader.getInstance().displayImage(uri, holder.getImageView());
        setClickable(activity, holder.getImageView(), new ChattingRowTag(message, 3, position));
    }
}
