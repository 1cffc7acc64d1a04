/*
 * Logs the outcome of reporting a position's read status at debug level. Neither success nor
 * failure changes the screen or tells the user.
 */
package com.alletix.MQ.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class ReadStatusCallback extends RequestCallBack<Object>
{
	ReadStatusCallback(final MQPositionDetailActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		LogUtils.d("发送阅读状态失败: " + error.getLocalizedMessage());
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo)
	{
		LogUtils.d("发送阅读状态结果:" + responseInfo.result);
	}
	final MQPositionDetailActivity owner;
}
