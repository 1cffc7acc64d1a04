/*
 * Handles confirmation of the logout dialog. With a network connection it shows a loading text,
 * calls Umeng's MobclickAgent.onKillProcess, and then calls logout on the MQMainActivity instance.
 * Without a connection it only shows a check-connection toast. Cancel does nothing.
 */
package com.alletix.MQ.activity;

import android.widget.Button;

import com.alletix.MQ.R;
import com.alletix.MQ.core.widget.MQConfirmDialog;

class SettingLogoutDialogListener implements MQConfirmDialog.OnConfirmListener
{
	SettingLogoutDialogListener(final MQMeSettingActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(MQConfirmDialog dialog, Button button)
	{

	}

	@Override
	public void onConfirm(MQConfirmDialog dialog, Button button)
	{
		if (owner.isNetworkConnected())
		{
			owner.showLoading("正在退出...");
			com.umeng.analytics.MobclickAgent.onKillProcess(owner);
			MQMainActivity.getInstance().logout();
		}
		else
		{
			owner.showToastById(R.string.check_connection);
		}
	}
	final MQMeSettingActivity owner;
}
