/*
 * Handles the server reply to adding a position to favorites. When errCode is 0 it selects the
 * collect button, sets the favorite status to 1 and shows a success image toast. A non-zero code
 * shows the server's message, and a parse error shows a fixed failure text. Every path dismisses
 * the progress indicator and reports a "collect_position" event with the caller's resultMap.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.BigImageToast;

import java.util.HashMap;

class CollectPositionCallback extends com.lidroid.xutils.http.callback.RequestCallBack<Object>
{
	CollectPositionCallback(final MQPositionDetailActivity owner,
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
		owner.showToastOnUiThread("添加收藏失败");
		resultMap.put("reason", msg);
		resultMap.put("result", "收藏失败");
		owner.trackEvent(
				"collect_position", resultMap);
	}

	@Override
	public void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<Object> responseInfo)
	{
		// Only the error branches fill this, so on success the image toast is the only notice
		// shown.
		String message = "";
		try
		{
			org.json.JSONObject result = HttpHelper.toJsonObject(responseInfo.result);
			int code = result.optInt("errCode");
			if (code == 0)
			{
				owner.collectButton.setSelected(true);
				// CancelCollectPositionCallback reverses this state, setting the status back to 0
				// and the button to unselected.
				owner.positionInfo.setFavoriteStatus(1);
				BigImageToast
						.show(owner,
								R.drawable.image_collection_succeed);
				resultMap.put("result", "收藏成功");
			}
			else
			{
				message = result.optString("message");
				resultMap.put("result", "收藏失败");
			}
		}
		catch (org.json.JSONException e)
		{
			e.printStackTrace();
			message = "添加收藏失败";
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
					"collect_position", resultMap);
		}
	}
	final MQPositionDetailActivity owner;
	private final HashMap resultMap;
}
