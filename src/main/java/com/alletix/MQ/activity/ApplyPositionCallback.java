/*
 * Handles the server reply to a job application sent from MQPositionDetailActivity. When errCode
 * is 0 it sets the position's applying status to 1, selects and disables the apply button so it
 * cannot be pressed again, and shows a success image toast. A non-zero code or a parse error shows
 * a failure toast instead. Every path dismisses the owner's progress indicator and reports an
 * "apply_position" event with the caller's resultMap, filled here under the "result" and "reason"
 * keys.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.BigImageToast;

import java.util.HashMap;

class ApplyPositionCallback extends com.lidroid.xutils.http.callback.RequestCallBack<Object>
{
	ApplyPositionCallback(final MQPositionDetailActivity owner,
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
		owner.showToastOnUiThread("应聘失败");
		resultMap.put("result", "应聘失败");
		resultMap.put("reason", msg);
		owner.trackEvent("apply_position",
				resultMap);
	}

	@Override
	public void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<Object> responseInfo)
	{
		String message = "";
		try
		{
			org.json.JSONObject result = HttpHelper.toJsonObject(responseInfo.result);
			int code = result.optInt("errCode");
			if (code == 0)
			{
				owner.positionInfo.setApplyingStatus(1);
				owner.sendAssumeButton.setSelected(true);
				owner.sendAssumeButton
						.setEnabled(false);
				BigImageToast.show(owner,
						R.drawable.image_apply_succeed);
				resultMap.put("result", "应聘成功");
			}
			else
			{
				message = "应聘失败";
				resultMap.put("result", "应聘失败");
			}
		}
		catch (org.json.JSONException e)
		{
			e.printStackTrace();
			message = "应聘失败";
			resultMap.put("reason", e.getLocalizedMessage());
		}
		finally
		{
			owner.dismissProgress();
			// message stays empty on success, so the image toast is the only notice and no text
			// toast follows it.
			if (!TextUtils.isEmpty(message))
			{
				owner.showToastOnUiThread(message);
			}
			owner.trackEvent("apply_position",
					resultMap);
		}
	}
	final MQPositionDetailActivity owner;
	private final HashMap resultMap;
}
