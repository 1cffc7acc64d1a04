/*
 * Looks up the views of one chatting_item_row once, when the row is inflated, so rebinding a
 * recycled row reuses them instead of searching the view tree again. BaseRow stores the holder as
 * the row view's tag, and each bind reads the views back through the getters.
 */
package com.yuntongxun.ecdemo.ui.chatting.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alletix.MQ.R;

/**
 * 聊天行 chatting_item_row 的视图
 */
public class RowViewHolder {

    private final TextView timeView;
    private final TextView displayNameView;
    /**
     * Its gravity places a message on the right when sent, on the left when received, and in the
     * center for system and tip rows.
     */
    private final LinearLayout contentArea;
    private final ImageView stateView;
    private final TextView contentView;
    /**
     * Shown only by image rows; BaseRow hides it on every bind.
     */
    private final ImageView imageView;

    public RowViewHolder(View view) {
        timeView = (TextView) view.findViewById(R.id.chatting_time_tv);
        displayNameView = (TextView) view.findViewById(R.id.chatting_user_tv);
        contentArea = (LinearLayout) view.findViewById(R.id.chatting_content_area);
        stateView = (ImageView) view.findViewById(R.id.chatting_state_iv);
        contentView = (TextView) view.findViewById(R.id.chatting_content_itv);
        imageView = (ImageView) view.findViewById(R.id.chatting_content_iv);
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getDisplayNameView() {
        return displayNameView;
    }

    public LinearLayout getContentArea() {
        return contentArea;
    }

    public ImageView getStateView() {
        return stateView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
