/*
 * Opens the conversation behind a tapped row of the message fragment's list. Header rows are
 * skipped, and the position is shifted past them to index the adapter. The session id "10089"
 * opens the group notice screen instead of a chat.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;
import com.yuntongxun.ecdemo.ui.group.GroupNoticeActivity;

/**
 * 消息器子项目点击监听器
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 所有者
	 */
	final MQMainMessageFragment owner;

	// > 方法 ==========================================================================================

	/**
	 * 初始化消息器子项目点击监听器
	 * @param mainMessageFragment 消息碎片
	 */
    MessageItemClickListener(MQMainMessageFragment mainMessageFragment) {
		this.owner = mainMessageFragment;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.messageAdapter == null) {
            return;
        }

        // Example: with one header row, position 0 is the header and is ignored, and position 3
        // becomes adapter item 2.
        int headerViewsCount = owner.listView.getHeaderViewsCount();
        if (position < headerViewsCount) {
            return;
        }

        position -= headerViewsCount;
        // If getItem returns null for the shifted index, the tap ends with no screen opened.
        if (owner.messageAdapter == null || owner.messageAdapter.getItem(position) == null) {
            return;
        }

        Conversation conversationItem = owner.messageAdapter.getItem(position);
        // 进入到群通知页面
        if ("10089".equals(conversationItem.getSessionId())) {
            Intent intent = new Intent(owner.getActivity(), GroupNoticeActivity.class);
            // Returning here keeps a chat screen from also opening for that session.
            owner.startActivity(intent);
            return;
        }

        // Opens the chat with the session id as recipients and the display name as the contact name shown.
        Intent intent = new Intent(owner.getActivity(), ChattingActivity.class);
        intent.putExtra("recipients", conversationItem.getSessionId());
        intent.putExtra("contact_user", conversationItem.getDisplayName());
        owner.startActivity(intent);
    }
}
