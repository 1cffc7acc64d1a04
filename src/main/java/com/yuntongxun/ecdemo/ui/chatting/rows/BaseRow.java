/*
 * Common base of the chat rows: every kind shares one chatting_item_row layout and the view type
 * given at construction. buildView() inflates a new row only when the recycled view has no
 * RowViewHolder tag. bindView() first resets everything a previous message may have changed, then
 * lets the subclass's bindContent() fill in the content. Clicks go to the adapter's item listener,
 * which reads a ChattingRowTag from the clicked view.
 */
package com.yuntongxun.ecdemo.ui.chatting.rows;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletix.MQ.R;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * 各种行共用一个布局: 发出的消息靠右, 收到的靠左; 群聊中收到的消息显示发送人;
 * 发出未成功的消息旁显示状态图标, 失败时点击重发.
 */
public abstract class BaseRow implements ChattingRow {

    /**
     * View type reported to the list. Rows with the same type may receive each other's recycled
     * views.
     */
    private final int rowType;

    public BaseRow(int rowType) {
        this.rowType = rowType;
    }

    @Override
    public int getViewType() {
        return rowType;
    }

    @Override
    public View buildView(LayoutInflater inflater, View convertView) {
        // The tag check replaces a view from another layout instead of misreading it.
        if (convertView == null || !(convertView.getTag() instanceof RowViewHolder)) {
            convertView = inflater.inflate(R.layout.chatting_item_row, null);
            convertView.setTag(new RowViewHolder(convertView));
        }
        return convertView;
    }

    @Override
    public void bindView(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position) {
        boolean send = message.getDirection() == ECMessage.Direction.SEND;
        int gravity = send ? Gravity.RIGHT : Gravity.LEFT;
        // Gravity is set on every bind because SystemRow and TipRow center the area, and a
        // recycled view would otherwise keep that.
        holder.getContentArea().setGravity(gravity | Gravity.CENTER_VERTICAL);

        TextView nameView = holder.getDisplayNameView();
        nameView.setGravity(gravity);
        // A session id starting with G marks a group. The sender's name appears only on received
        // group messages, and the sender id is used when there is no nickname.
        boolean group = message.getSessionId() != null && message.getSessionId().startsWith("G");
        nameView.setVisibility(!send && group ? View.VISIBLE : View.GONE);
        nameView.setText(message.getNickName() != null ? message.getNickName() : message.getForm());

        ImageView stateView = holder.getStateView();
        ECMessage.MessageStatus status = message.getMsgStatus();
        // The icon appears only on own messages that are still sending or have failed; a received
        // message shows none whatever its status.
        boolean pending = send && (status == ECMessage.MessageStatus.SENDING || status == ECMessage.MessageStatus.FAILED);
        stateView.setVisibility(pending ? View.VISIBLE : View.GONE);
        stateView.setImageResource(status == ECMessage.MessageStatus.FAILED
                ? R.drawable.msg_state_failed : R.drawable.msg_state_sending);
        // Tag type 4 sends a tap on the icon to ChattingActivity.onMessageClick, which resends
        // failed messages.
        stateView.setTag(new ChattingRowTag(message, 4, position));
        stateView.setOnClickListener(activity.getChattingAdapter().getItemClickListener());

        TextView contentView = holder.getContentView();
        // Visibility, background, tag and click handling are reset here so a recycled row does not
        // keep what an image, file or voice row set on it.
        contentView.setVisibility(View.VISIBLE);
        contentView.setBackgroundResource(send ? R.color.chatting_send_bg : R.color.chatting_receive_bg);
        contentView.setTag(null);
        contentView.setOnClickListener(null);
        contentView.setClickable(false);
        holder.getImageView().setVisibility(View.GONE);
        bindContent(activity, holder, message, position);
    }

    /**
     * 填写消息内容. 可点击的视图以 ChattingRowTag 为 tag, 用 getItemClickListener() 监听.
     */
    protected abstract void bindContent(ChattingActivity activity, RowViewHolder holder, ECMessage message, int position);

    protected static String textOf(ECMessage message) {
        // A non-text body gives an empty string instead of failing.
        return message.getBody() instanceof ECTextMessageBody ? ((ECTextMessageBody) message.getBody()).getMessage() : "";
    }

    protected static void setClickable(ChattingActivity activity, View view, ChattingRowTag tag) {
        // The tag is set together with the listener, because the listener reads it to know what
        // was tapped.
        view.setTag(tag);
        view.setOnClickListener(activity.getChattingAdapter().getItemClickListener());
    }
}
