/*
 * Confirm-dialog listener for MQCompanyDetailActivity: confirming calls cancelAttention on the
 * activity, while cancelling leaves the attention state untouched.
 */
package com.alletix.MQ.activity;

import android.widget.Button;

import com.alletix.MQ.core.widget.MQConfirmDialog;

class CompanyDetailConfirmListener implements MQConfirmDialog.OnConfirmListener {

	final MQCompanyDetailActivity activity;

	CompanyDetailConfirmListener(MQCompanyDetailActivity mqCompanyDetailActivity) {
		activity = mqCompanyDetailActivity;
	}

	@Override
	public void onConfirm(MQConfirmDialog dialog, Button button) {
		// 发送取消关注请求
		activity.cancelAttention();
	}

	@Override
	public void onCancel(MQConfirmDialog dialog, Button button) {
	}
}
