/*
 * Logs, at debug level, the server reply or the failure of the client id post. Neither outcome
 * changes the main activity or the UI.
 */
package com.alletix.MQ.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * 客户端id回传回调
 */
class ClientIdPostCallback extends RequestCallBack<Object> {

	/**
	 * 用户主页
	 */
	final MQMainActivity owner;

	// > 方法 ==========================================================================================

	/**
	 * 初始化客户端id回传
	 * @param mainActivity 主页
	 */
    ClientIdPostCallback(MQMainActivity mainActivity) {
		this.owner = mainActivity;
	}

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {
        // The raw result is logged as it is; no errCode is read from it.
        LogUtils.d("post clientId result = " + responseInfo.result);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        LogUtils.d("post clientId failed = " + e);
    }
}
