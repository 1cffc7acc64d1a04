/*
 * Runnable that ChatStatusCheckTask posts to the UI thread. It reaches the main activity through
 * that task's owner and dismisses the activity's progress indicator.
 */
package com.alletix.MQ.activity;

/**
 * 隐藏进度条任务
 */
class HideProgressTask implements Runnable {

	/**
	 * 所有者
	 */
	final ChatStatusCheckTask owner;

	// > 方法 ==========================================================================================

	/**
	 * 隐藏进度
	 * @param chatStatusCheckTask 聊天状态检查
	 */
	HideProgressTask(ChatStatusCheckTask chatStatusCheckTask) {
		this.owner = chatStatusCheckTask;
	}

	@Override
	public void run() {
		owner.owner.dismissProgress();
	}
}
