/*
 * Shows a voice message as its duration, with a different label on the row being played, and tags
 * the text with type 2 so a tap plays it.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

import com.alletix.MQ.R;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

/**
 * 语音消息: 显示时长, 点击播放, 播放中的一行另有标示
 */
public class VoiceRow extends BaseRow {

    public VoiceRow(int rowType) {
        super(rowType);
    }

    @Override
    protected void bindContent(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position) {
        // This row must be used only for messages with an ECVoiceMessageBody; the cast throws on
        // any other body.
        int duration = ((ECVoiceMessageBody) message.getBody()).getDuration();
        // The adapter's selectedPosition marks the row being played. The label changes only when
        // rows are bound again, so the list has to be redrawn when playback starts or stops.
        boolean playing = activity.getChattingAdapter().selectedPosition == position;
        holder.getContentView().setText(activity.getString(
                playing ? R.string.chatting_voice_playing : R.string.chatting_voice, duration));
        setClickable(activity, holder.getContentView(), new ChattingRowTag(message, 2, position));
    }
}
