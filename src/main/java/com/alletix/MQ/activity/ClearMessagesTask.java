package com.alletix.MQ.activity;

import com.alletix.MQ.R;

/**
 * The list refresh goes through runOnUiThread, so run() may execute on any thread. getActivity()
 * must still be non-null by then.
 */
class ClearMessagesTask implements Runnable
{
	ClearMessagesTask(final MQMainMessageFragment owner,
			final com.yuntongxun.ecdemo.ui.chatting.b.g message)
	{
		owner$ = owner;
		message_ = message;
	}

	@Override
	public void run()
	{
		// 点击删除的跟我的聊天记录
		com.yuntongxun.ecdemo.a.h.e(message_.a());
		// 更新提示
		com.yuntongxun.ecdemo.common.b.ac.a(R.string.clear_msg_success);
		{
			// 更新界面
			owner$.getActivity().runOnUiThread(
					new RefreshListRunnable(ClearMessagesTask.this));
		}
	}

	final MQMainMessageFragment owner$;
	private final com.yuntongxun.ecdemo.ui.chatting.b.g message_;
}
