/*
 * Backs the chat list with an in-memory list of ECMessage objects and renders each through a
 * ChattingRow chosen from the message type and direction. getView decides whether a time header is
 * shown, lets the row build or reuse the view, reads its RowViewHolder from the view tag and then
 * binds the message. setMessages, prependMessages, appendMessages and addMessage all end in
 * addMessageAt; prepending also records the old first message id so that message keeps a time
 * header at the batch boundary. selectedPosition marks the voice row being played and is shared
 * with ChattingItemClickListener and VoicePlayCallback.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alletix.MQ.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuntongxun.ecdemo.common.utils.DateUtil;
import com.yuntongxun.ecdemo.common.utils.LogUtil;
import com.yuntongxun.ecdemo.common.utils.VoicePlayer;
import com.yuntongxun.ecdemo.ui.chatting.holder.RowViewHolder;
import com.yuntongxun.ecdemo.ui.chatting.rows.BaseRow;
import com.yuntongxun.ecdemo.ui.chatting.rows.ChattingRow;
import com.yuntongxun.ecdemo.ui.chatting.rows.EmptyRow;
import com.yuntongxun.ecdemo.ui.chatting.rows.FileRow;
import com.yuntongxun.ecdemo.ui.chatting.rows.ImageRow;
import com.yuntongxun.ecdemo.ui.chatting.rows.RowType;
import com.yuntongxun.ecdemo.ui.chatting.rows.SystemRow;
import com.yuntongxun.ecdemo.ui.chatting.rows.TextRow;
import com.yuntongxun.ecdemo.ui.chatting.rows.TipRow;
import com.yuntongxun.ecdemo.ui.chatting.rows.UnknownRow;
import com.yuntongxun.ecdemo.ui.chatting.rows.VoiceRow;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChattingListAdapter extends BaseAdapter {

    private ChattingActivity activity;
    private List<ECMessage> messages;
    /**
     * Ids of messages that were first in the list before a prepend; getView shows a time header
     * above each of them.
     */
    private ArrayList<String> messageIds;
    /**
     * Row renderers keyed by ids 1 to 8, filled by initRows; getRow looks them up through a
     * RowType id.
     */
    private HashMap<Integer, BaseRow> rowMap;
    private int smallPadding;
    private int littlePadding;
    /**
     * Index 0 colors the time header text, index 1 the sender display name.
     */
    private ColorStateList[] textColors;
    /**
     * Position of the voice row currently playing, or -1 when none.
     */
    public int selectedPosition = -1;

    protected View.OnClickListener itemClickListener = null;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public ChattingListAdapter(ChattingActivity activity) {
        this.activity = activity;
        rowMap = new HashMap<>();
        messageIds = new ArrayList<>();
        // initRows writes into rowMap, so the map has to be created before this call.
        initRows();
        messages = new ArrayList<>();
        itemClickListener = new ChattingItemClickListener(activity,null);
        smallPadding = activity.getResources().getDimensionPixelSize(R.dimen.SmallestPadding);
        littlePadding = activity.getResources().getDimensionPixelSize(R.dimen.LittlePadding);
        textColors = new ColorStateList[] {activity.getResources().getColorStateList(R.color.white),
                activity.getResources().getColorStateList(R.color.chatroom_user_displayname_color)};
    }

    /**
     * Replaces the list content: each non-null message is added at the end in the given order, and
     * a null argument just empties the list; one notify covers the whole batch.
     */
    public void setMessages(List<ECMessage> messages) {
        this.messages.clear();
        if (messages != null) {
            for (ECMessage message : messages) {
                addMessageAtEnd(message);
            }
        }
        notifyDataSetChanged();
    }

    void initRows() {
        rowMap.put(1, new TextRow(1));
        rowMap.put(2,new VoiceRow(2));
        rowMap.put(3, new FileRow(3));
        rowMap.put(4, new ImageRow(4));
        rowMap.put(5, new TipRow(5));
        rowMap.put(6, new SystemRow(6));
        rowMap.put(7, new EmptyRow(7));
        rowMap.put(8, new UnknownRow(8));
    }

    @Override
    public int getCount() {
        // messages is null after release, and then the adapter reports no items.
        return messages == null ? 0 : messages.size();
    }

    public ECMessage getMessage(int position) {
        // Returns null only when the list is empty; otherwise position must be a valid index.
        return getCount() == 0 ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getCount() == 0 ? 0 : messages.get(position).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // 拿到消息对象
        ECMessage msg = getMessage(position);
        if (msg == null) {
            return null;
        }

        // 时间是否需要显示
        boolean needShowTime = position == 0 ? true : false;
        // Later rows also show the time when their message was first before an earlier prepend, or
        // when its time is at least 180000 past the previous message's; times 1000 and 181000 show
        // a header, 1000 and 100000 do not.
        if (position != 0) {
            ECMessage lastMessage = getMessage(position - 1);
            if (messageIds.contains(msg.getMsgId())
                    || msg.getMsgTime() - lastMessage.getMsgTime() >= 180000) {
                needShowTime = true;
            }
        }
        // 先拿到具体的Row,再通过Row拿到具体的ViewHolder
        ChattingRow row = getRow(MessageRowTypes.toCode(msg.getType()),
                msg.getDirection() == ECMessage.Direction.SEND);
        // buildView receives the recycled view and returns the one to use, whose tag is then read
        // as the RowViewHolder.
        view = row.buildView(LayoutInflater.from(activity), view);
        RowViewHolder holder = (RowViewHolder) view.getTag();

        // 时间显示
        if (needShowTime) {
            // A shown header gets the tip background, the first text color and padding.
            holder.getTimeView().setVisibility(View.VISIBLE);
            holder.getTimeView().setBackgroundResource(R.drawable.chat_tips_bg);
            holder.getTimeView().setText(
                    DateUtil
                            .formatTime(msg.getMsgTime(), 3)
                            .trim());
            holder.getTimeView().setTextColor(textColors[0]);
            holder.getTimeView().setPadding(littlePadding, smallPadding, littlePadding, smallPadding);
        } else {
            // A hidden header also drops its shadow and background so a recycled view carries no
            // leftover styling.
            holder.getTimeView().setVisibility(View.GONE);
            holder.getTimeView().setShadowLayer(0, 0, 0, 0);
            holder.getTimeView().setBackgroundResource(0);
        }
        // The name view is restyled after binding, so when visible its color and shadow set here
        // override whatever the row applied.
        row.bindView(activity, holder, msg, position);

        // 设置阴影
        TextView nameView = holder.getDisplayNameView();
        if (nameView != null && nameView.getVisibility() == View.VISIBLE) {
            nameView.setTextColor(textColors[1]);
            nameView.setShadowLayer(0, 0, 0, 0);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per RowType constant, so the list recycles views only among rows of the
        // same kind.
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // 拿到消息对象
        ECMessage msg = getMessage(position);
        // Uses the same row lookup as getView, so the reported view type belongs to the row that
        // builds the view.
        return getRow(MessageRowTypes.toCode(msg.getType()),
                msg.getDirection() == ECMessage.Direction.SEND).getViewType();
    }

    /**
     * 获取一个Row对象
     *
     * @param typeCode 消息类型
     * @param isSend   是否是发送方
     */
    public ChattingRow getRow(int typeCode, boolean isSend) {
        // Builds a key of C, the type code, then T for sent or R otherwise; a sent text message
        // gives C2000T. The RowType resolved from that key supplies the rowMap id.
        StringBuilder sb = new StringBuilder();
        sb.append("C").append(typeCode);
        if(isSend) {
            sb.append("T");
        }else {
            sb.append("R");
        }

        LogUtil.debug("ChattingListAdapter","builder.toString() = "+sb.toString());
        RowType fromValue = RowType.fromValue(sb.toString());
        LogUtil.debug("ChattingListAdapter","fromValue = "+fromValue);
        return rowMap.get(fromValue.getId());
    }

    /**
     * 添加消息
     */
    public void prependMessages(List<ECMessage> msgList) {
        // A null batch is ignored and the list is left as it is.
        if (msgList == null) {
            return;
        }
        // The current first message is remembered before inserting, so getView shows a time header
        // above it once older messages sit before it.
        if (this.getCount() > 0) {
            ECMessage firstMessage = this.getMessage(0);
            if (firstMessage != null) {
                messageIds.add(firstMessage.getMsgId());
            }
        }
        // Inserting from the last element to the first at index 0 keeps the batch order: batch [a,
        // b] before [x] gives [b, x], then [a, b, x]. Each insert notifies the list.
        for (int i = msgList.size() - 1; i >= 0; i--) {
            ECMessage message = msgList.get(i);
            insertMessage(message, 0);
        }
    }

    /**
     * 添加消息
     */
    public void appendMessages(List<ECMessage> msgList) {
        if (msgList == null) {
            return;
        }
        int pos;
        // Messages are taken in the batch's order. addMessageAt turns any nonzero pos into the end
        // index. On an empty list pos is -1, which insertMessage clamps to 0.
        for (int i = 0; i < msgList.size(); i++) {
            ECMessage message = msgList.get(i);
            if (this.getCount() - 1 == 0) {
                pos = this.getCount();
            } else {
                pos = this.getCount() - 1;
            }
            insertMessage(message, pos);
        }
    }

    /**
     * Every branch ends at the end of the list: an empty list takes index 0, and addMessageAt
     * turns any nonzero index into the size; with 5 messages, index 4 becomes 5.
     */
    public void addMessage(ECMessage element) {
        if (this.getCount() > 0) {
            if (this.getCount() == 1) {
                insertMessage(element, this.getCount());
            } else {
                insertMessage(element, this.getCount() - 1);
            }
        } else {
            insertMessage(element, 0);
        }

    }

    /**
     * Null messages are skipped and negative positions clamped to 0 before adding; each call
     * notifies the list.
     */
    private void insertMessage(ECMessage message, int position) {
        if (message == null) {
            return;
        }
        if (position < 0) {
            position = 0;
        }
        addMessageAt(message, position);
        notifyDataSetChanged();
    }


    private void addMessageAtEnd(ECMessage msg) {
        addMessageAt(msg, messages.size());
    }

    /**
     * Index 0 prepends and any other index appends, so callers can add only at the front or the
     * back. A null list is recreated first.
     */
    private void addMessageAt(ECMessage msg, int index) {
        if (msg == null) {
            return;
        }
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // 非0位置一律追加到末尾
        if (index != 0) {
            index = messages.size();
        }
        messages.add(index, msg);
    }

    /**
     * 移除Message
     * @param message 要移除的消息
     */
    public void removeMessage(ECMessage message) {
        if (message == null) {
            return;
        }
        // Matches by getId rather than the message id string and removes only the first match;
        // nothing is notified when no message matches.
        int idx = -1;

        for (int i = 0; messages != null && i < messages.size(); i++) {
            ECMessage elemTemp = messages.get(i);
            if (elemTemp.getId() == message.getId()) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            messages.remove(idx);
            notifyDataSetChanged();
        }
    }

    public Integer rowTypeOf(ECMessage message) {
        return MessageRowTypes.getRowType(message);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Clears the selection and stops the shared player, but does not notify the list itself.
     */
    public void stopVoice() {
        selectedPosition = -1;
        VoicePlayer.getInstance().stop();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Empties and nulls the message list, id list and row map, drops the click listener and clears
     * the image loader's memory cache; afterwards getCount reports 0.
     */
    public void release() {
        if (messages != null) {
            messages.clear();
            messages = null;
        }
        // 清空缓存
        ImageLoader.getInstance().clearMemoryCache();
        if (messageIds != null) {
            messageIds.clear();
            messageIds = null;
        }
        if (rowMap != null) {
            rowMap.clear();
            rowMap = null;
        }
        itemClickListener = null;
    }


}
