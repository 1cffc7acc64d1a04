/*
 * Runnable that asks the main activity to show the tab held in currentTab. The field is read when
 * the task runs, not when it is built.
 */
package com.alletix.MQ.activity;

/**
 * 显示当前标签任务
 */
class DeferredMainTask implements Runnable {

	/**
	 * 主页活动
	 */
	final MQMainActivity owner;

	// > 方法 ==========================================================================================

	/**
	 * 推迟主任务
	 * @param mainActivity 主页面
	 */
	DeferredMainTask(MQMainActivity mainActivity) {
		this.owner = mainActivity;
	}

    @Override
    public void run() {
        owner.showTab(owner.currentTab);
    }

}
