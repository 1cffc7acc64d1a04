/*
 * Handles the server reply to deleting a friend from MQPersonDetailActivity. When errCode is 0 it
 * deletes the local chat session keyed by the friend's mobile number and broadcasts
 * "ReloadGroupFromNetBroadCast". If the owner's clearWhenDelete flag is set it then returns to
 * MQMainActivity; otherwise it finishes with RESULT_OK. Every reply ends by dismissing the
 * progress indicator.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alletix.MQ.core.http.HttpHelper;

class PersonDetailDeleteFriendCallback extends com.lidroid.xutils.http.callback.RequestCallBack<Object>
{
	PersonDetailDeleteFriendCallback(final MQPersonDetailActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error,
			String msg)
	{
		owner.dismissProgress();
		owner.showToastOnUiThread(error.getLocalizedMessage());
	}

	@Override
	public void onSuccess(
			com.lidroid.xutils.http.ResponseInfo<Object> responseInfo)
	{
		String message = null;
		try
		{
			org.json.JSONObject result = HttpHelper.toJsonObject(responseInfo.result);
			// The server message is read before errCode is checked, so it is toasted for success
			// and failure alike whenever it is non-empty.
			message = result.optString("message");
			int code = result.optInt("errCode");
			if (code == 0)
			{// 成功
				// 删除成功，删除与当前用户的聊天记录和会话
				com.yuntongxun.ecdemo.storage.MessageRepository.deleteSession(owner.friendInfo
						.getMobile());
				owner.sendBroadcast(new Intent("ReloadGroupFromNetBroadCast"));
				if (owner.clearWhenDelete)
				{
					Intent intent = new Intent(owner,
							MQMainActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP closes the screens stacked above an existing
					// MQMainActivity rather than adding another copy on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					owner.openIntent(intent, true);
				}
				else
				{
					owner.setResult(Activity.RESULT_OK);
					owner.finish();
				}
			}
		}
		catch (org.json.JSONException e)
		{
			e.printStackTrace();
			message = "删除失败";
		}
		finally
		{
			owner.dismissProgress();
			if (!TextUtils.isEmpty(message))
			{
				owner.showToastOnUiThread(message);
			}
		}
	}
	final MQPersonDetailActivity owner;
}
