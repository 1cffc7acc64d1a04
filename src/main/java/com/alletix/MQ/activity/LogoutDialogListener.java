/*
 * Dialog button handler that reports the process end to MobclickAgent and then asks the main
 * activity to log out. It ignores which button was pressed.
 */
package com.alletix.MQ.activity;

import android.content.DialogInterface;

/**
 * 登出提示框监听
 */
class LogoutDialogListener implements DialogInterface.OnClickListener {

	/**
	 * 所有者
	 */
	final MQMainActivity owner;

	// > 方法 ==========================================================================================

	/**
	 * 初始化登出提示框监听
	 * @param mainActivity 主页
	 */
    LogoutDialogListener(MQMainActivity mainActivity) {
		this.owner = mainActivity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.umeng.analytics.MobclickAgent.onKillProcess(owner);
        owner.logout();
    }
}
