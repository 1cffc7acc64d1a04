/*
 * Handles the server reply to a password change started from MQChangePswdActivity, and both
 * outcomes first dismiss that activity's progress indicator. On success it shows the reply's
 * message and, when errCode is 0, stores the new password on the activity's currentUser through
 * setIndustry and saves that user with LoginPrefs; on failure it shows the error's localized text.
 */
package com.alletix.MQ.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.util.LoginPrefs;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePswdCallback extends RequestCallBack<Object> {
	private final String password;
	final MQChangePswdActivity activity;
	
	ChangePswdCallback(MQChangePswdActivity act, String pswd) {
		activity = act;
		password = pswd;
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		activity.dismissProgress();
		try {
			JSONObject res = HttpHelper.toJsonObject(responseInfo.result);
			// optInt yields 0 when errCode is absent, so a reply without it is treated as success.
			int code = res.optInt("errCode");
			ToastUtil.showMessage(res.optString("message"));
			if(code == 0){
				activity.currentUser.setIndustry(password);
				LoginPrefs.saveLoginUser(activity, activity.currentUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showMessage("获取数据格式出错");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissProgress();
		ToastUtil.showMessage(error.getLocalizedMessage());
	}
}
