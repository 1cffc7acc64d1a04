package com.alletix.MQ.activity;

import com.yuntongxun.ecdemo.ui.chatting.ChattingHelper;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

/**
 * 对话状态检查
 */
class ChatStatusCheckTask implements Runnable {

	/**
	 * 所有者
	 */
	final MQMainActivity owner;

	// > 方法 ==========================================================================================

	/**
	 * 初始化对话状态检查
	 * @param mainActivity 主页活动
	 */
	ChatStatusCheckTask(MQMainActivity mainActivity) {
		this.owner = mainActivity;
	}

	@Override
	public void run() {
		// While messages are syncing, the task stops without dismissing progress or announcing the sync.
		if (ChattingHelper.isSyncing()) {
			return;
		}

		// Progress dismissal is posted through postRunnOnUI before the finished sync is announced.
		ECHandlerHelper.postRunnOnUI(new HideProgressTask(this));
		ChattingHelper.notifySyncFinished();
	}
}
