/*
 * Processes the logout response for MQMainService and reports the result both to the listener, if
 * one is set, and as a broadcast with a message extra. errCode 0 means success. Any other code, a
 * parse error or a request failure means failure, and each takes its text from a different source:
 * the server message, a fixed text, or the failure callback's message string. A null JSON body
 * reports nothing at all.
 */
package com.alletix.MQ.appFramework.service;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutCallback extends RequestCallBack<Object> {
	final MQMainService service;

	LogoutCallback(MQMainService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(ResponseInfo<Object> resInfo) {
		try {
			JSONObject obj = HttpHelper.toJsonObject(resInfo.result);
			if (obj != null) {
				// optInt returns 0 when errCode is absent, so a body without that key counts as a
				// successful logout.
				int errCode = obj.optInt("errCode");
				String message = obj.optString("message");
				if (errCode == 0) {
					// 处理业务
					if (service.listener != null) {
						service.listener.onLogoutResult(true, message);
					}
					Intent intent = new Intent(MQMainService.LOGOUT_SUCCEED_ACTION);
					intent.putExtra("message", message);
					service.sendBroadcast(intent);
				} else {
					// 退出失败
					if (service.listener != null) {
						service.listener.onLogoutResult(false, message);
					}
					Intent intent = new Intent(MQMainService.LOGOUT_FAILED_ACTION);
					intent.putExtra("message", message);
					service.sendBroadcast(intent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (service.listener != null) {
				service.listener.onLogoutResult(false, "退出失败");
			}
			Intent intent = new Intent(MQMainService.LOGOUT_FAILED_ACTION);
			intent.putExtra("message", "退出失败");
			service.sendBroadcast(intent);
		}
	}

	@Override
	public void onFailure(HttpException exception, String arg1) {
		// 退出失败
		if (service.listener != null) {
			service.listener.onLogoutResult(false, arg1);
		}
		Intent intent = new Intent(MQMainService.LOGOUT_FAILED_ACTION);
		intent.putExtra("message", arg1);
		service.sendBroadcast(intent);
	}
}
