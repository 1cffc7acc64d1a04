/*
 * Handles the server reply to removing a position from favorites, reversing what
 * CollectPositionCallback sets. When errCode is 0 it unselects the collect button and sets the
 * favorite status to 0. Every path dismisses the progress indicator, shows a toast when there is
 * text, and reports a "cancel_collect_position" event with the caller's resultMap.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.alletix.MQ.core.http.HttpHelper;

import java.util.HashMap;

class CancelCollectPositionCallback extends com.lidroid.xutils.http.callback.RequestCallBack<Object>
{
	CancelCollectPositionCallback(final MQPositionDetailActivity owner,
			final HashMap resultMap)
	{
		this.owner = owner;
		this.resultMap = resultMap;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error,
			String msg)
	{
		owner.dismissProgress();
		owner.showToastOnUiThread("取消收藏失败");
		resultMap.put("reason", msg);
		resultMap.put("result", "取消收藏失败");
		owner.trackEvent(
				"cancel_collect_position",
				resultMap);
	}

	@Override
	public void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<Object> responseInfo)
	{
		// This starts as the success notice, so errCode 0 shows it. A server error replaces it
		// with the server's "message", and optString gives "" when that key is absent, which
		// suppresses the toast.
		String message = "已取消收藏";
		try
		{
			org.json.JSONObject result = HttpHelper.toJsonObject(responseInfo.result);
			int code = result.optInt("errCode");
			if (code == 0)
			{
				owner.collectButton.setSelected(false);
				owner.positionInfo.setFavoriteStatus(0);
				resultMap.put("result", "取消收藏成功");
			}
			else
			{
				message = result.optString("message");
				resultMap.put("result", "取消收藏失败");
			}
		}
		catch (org.json.JSONException e)
		{
			e.printStackTrace();
			message = "取消收藏失败";
			resultMap.put("reason", e.getLocalizedMessage());
		}
		finally
		{
			owner.dismissProgress();
			if (!TextUtils.isEmpty(message))
			{
				owner.showToastOnUiThread(message);
			}
			owner.trackEvent(
					"cancel_collect_position",
					resultMap);
		}
	}
	final MQPositionDetailActivity owner;
	private final HashMap resultMap;
}
