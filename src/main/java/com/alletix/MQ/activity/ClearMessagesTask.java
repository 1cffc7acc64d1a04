/*
 * Deletes one conversation's stored messages by session id and shows a success message. It then
 * posts a RefreshListRunnable, which reaches the fragment through this task's owner field to
 * reload the list.
 */
package com.alletix.MQ.activity;

import com.alletix.MQ.R;

class ClearMessagesTask implements Runnable
{
	ClearMessagesTask(final MQMainMessageFragment owner,
			final com.yuntongxun.ecdemo.ui.chatting.model.Conversation conversation)
	{
		this.owner = owner;
		this.conversation = conversation;
	}

	@Override
	public void run()
	{
		// 点击删除的跟我的聊天记录
		com.yuntongxun.ecdemo.storage.MessageRepository.deleteSession(conversation.getSessionId());
		// 更新提示
		com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage(R.string.clear_msg_success);
		{
			// 更新界面
			owner.getActivity().runOnUiThread(
					new RefreshListRunnable(ClearMessagesTask.this));
		}
	}

	final MQMainMessageFragment owner;
	private final com.yuntongxun.ecdemo.ui.chatting.model.Conversation conversation;
}
