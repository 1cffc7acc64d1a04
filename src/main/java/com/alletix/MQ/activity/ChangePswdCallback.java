package com.alletix.MQ.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.appFramework.transit.CacheKeys;
import com.alletix.MQ.core.http.HttpHelper;
import com.yuntongxun.ecdemo.common.b.ac;

import org.json.g;
import org.json.h;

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
			h res = HttpHelper.parseJson(responseInfo.result);
			int code = res.n("errCode");
			ac.a(res.r("message"));
			if(code == 0){
				activity.currentUser.setPassword(CacheKeys.toCacheFileName(password));
			}
		} catch (g e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissProgress();
		ac.a(error.getLocalizedMessage());
	}
}
