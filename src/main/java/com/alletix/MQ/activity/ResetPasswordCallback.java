/*
 * Handles the reply to a password reset from MQForgetPswdFinishActivity. It dismisses the progress
 * indicator, shows the server message with ToastUtil and, on errCode 0, opens MQLoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. A network failure dismisses progress and shows the exception text.
 */
package com.alletix.MQ.activity;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

class ResetPasswordCallback extends RequestCallBack<Object> {

	final MQForgetPswdFinishActivity activity;

	ResetPasswordCallback(MQForgetPswdFinishActivity mqForgetPswdFinishActivity) {
		activity = mqForgetPswdFinishActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<Object> resultInfo) {

		JSONObject jm = null;
		try {
			jm = HttpHelper.toJsonObject(resultInfo.result);

			int errCode = jm.optInt("errCode");
			String msg = jm.optString("message");
			
			activity.dismissProgress();
			
			ToastUtil.showMessage(msg);
			
			// 重置成功
			if (errCode == 0) {
				// 跳转到登录界面
				Intent intent = new Intent(activity, MQLoginActivity.class);
				// CLEAR_TOP removes the activities above an existing login screen in the task, so
				// the user lands back on that screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.openIntent(intent, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// jm stays null only when parsing threw, the one path on which the progress indicator was
		// not already dismissed inside the try.
		if (jm == null) {
			activity.dismissProgress();
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.dismissProgress();
		ToastUtil.showMessage(exception.getLocalizedMessage());
	}
}
