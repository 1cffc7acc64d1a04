/*
 * Processes the login response for MQMainService. A 200 response first has its session value
 * captured. The JSON body then decides the outcome: errCode 0 with a data.user object fills the
 * shared accountInfo, saves it through LoginPrefs and reports success, and anything else reports
 * failure. Every outcome is reported twice: first to the listener if one is set, then as a
 * broadcast with a message extra.
 */
package com.alletix.MQ.appFramework.service;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.core.util.LoginPrefs;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends RequestCallBack<Object> {
	final MQMainService service;
	/**
	 * Kept from the request so they can be stored in accountInfo next to the fields taken from the
	 * server's user object.
	 */
	private final String account;
	private final String password;

	LoginCallback(MQMainService service, String account, String password) {
		this.service = service;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(ResponseInfo<Object> resInfo) {
		if (200 == resInfo.statusCode) {
			Header[] headers = resInfo.getAllHeaders();
			// Scans header values, not header names, and passes the first value containing
			// JSESSIONID to HttpHelper.setSessionKey. A non-200 status skips this step.
			for (int i = 0; i < headers.length; i++) {
				String key = headers[i].getValue();
				if (key != null && key.contains("JSESSIONID")) {
					com.alletix.MQ.core.http.HttpHelper.setSessionKey(key);
					break;
				}
			}
		}
		try {
			JSONObject obj = com.alletix.MQ.core.http.HttpHelper.toJsonObject(resInfo.result);
			// A null body ends the callback without any listener call or broadcast.
			if (obj != null) {
				LogUtils.d(obj.toString());
				String message = obj.optString("message");
				int errCode = obj.optInt("errCode");
				if (errCode == 0) {
					JSONObject dataObj = obj.optJSONObject("data");
					JSONObject userObj = dataObj.optJSONObject("user");
					if (userObj != null) {
						/*更新用户信息*/
						service.accountInfo.setWorkYears(account);
						service.accountInfo.setIndustry(password);
						service.accountInfo.setWebsite(account);
						service.accountInfo.setName(userObj.optString("userId", "0"));
						service.accountInfo.setNickname(userObj.optString("matchid", "0"));
						service.accountInfo.setIntro(userObj.optString("effigy", ""));
						service.accountInfo.setAddress(userObj.optString("city", ""));
						service.accountInfo.setExtraInfo(userObj.optString("signature", ""));
						service.accountInfo.setHometown(userObj.optString("position", ""));
						service.accountInfo.setMobile(userObj.optString("field", ""));
						// Missing or unparseable numbers fall back to 0 here and to 0.0 for money,
						// so absent fields never throw.
						service.accountInfo.setAge(userObj.optInt("helpcount"));
						service.accountInfo.setEmail(userObj.optString("email"));
						service.accountInfo.setAvatarUrl(userObj.optString("gender", ""));
						service.accountInfo.setCity(userObj.optString("nickname", ""));
						service.accountInfo.setSalary(userObj.optDouble("money", 0.0D));
						
						//保存用户信息到本地缓存
						LoginPrefs.saveLoginUser(service.getApplicationContext(), service.accountInfo);
						
						// 处理业务
						if (service.listener != null) {
							service.listener.onLoginSucceed();
						}
						Intent intent = new Intent(MQMainService.LOGIN_SUCCEED_ACTION);
						intent.putExtra("message", message);
						
						service.sendBroadcast(intent);
						// Returning here stops the failure handling below from also running after
						// a success.
						return;
					}
				}
				// 登录失败
				if (service.listener != null) {
					service.listener.onLoginFailed(message);
				}
				Intent intent = new Intent(MQMainService.LOGIN_FAILED_ACTION);
				intent.putExtra("message", message);
				service.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (service.listener != null) {
				// A parse error reports a fixed failure text in place of the server's message.
				service.listener.onLoginFailed("登录失败");
			}
			Intent intent = new Intent(MQMainService.LOGIN_FAILED_ACTION);
			intent.putExtra("message", "登录失败");
			service.sendBroadcast(intent);
		}
	}

	@Override
	public void onFailure(HttpException exception, String arg1) {
		// 登录失败
		if (service.listener != null) {
			// A network-level failure uses the exception's localized message as the failure text
			// for both the listener and the broadcast.
			service.listener.onLoginFailed(exception.getLocalizedMessage());
		}
		Intent intent = new Intent(MQMainService.LOGIN_FAILED_ACTION);
		intent.putExtra("message", exception.getLocalizedMessage());
		service.sendBroadcast(intent);
	}
}
