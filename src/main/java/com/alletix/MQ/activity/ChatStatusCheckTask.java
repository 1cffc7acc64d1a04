package com.alletix.MQ.activity;

import com.yuntongxun.ecdemo.ui.chatting.ai;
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
		// When ai.d() returns true, the task stops without dismissing progress or calling ai.c().
		if (ai.d()) {
			return;
		}

		// Progress dismissal is posted through postRunnOnUI before ai.c() is called.
		ECHandlerHelper.postRunnOnUI(new HideProgressTask(this));
		ai.c();
	}
}
