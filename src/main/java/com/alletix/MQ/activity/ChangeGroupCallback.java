/*
 * Handles the server's reply to a change-group request from MQCircleChangeGroupActivity. A network
 * failure hides progress and shows a toast, leaving the screen open. If errCode is 0, the screen
 * returns RESULT_OK with the name of its selectedGroup under "groupName". Any other errCode
 * returns RESULT_CANCELED and shows the server's message. An unreadable body leaves the screen
 * open and shows a fixed failure text.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeGroupCallback extends RequestCallBack<Object> {
	
	final MQCircleChangeGroupActivity activity;

	ChangeGroupCallback(MQCircleChangeGroupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String message)
	{
		activity.dismissProgress();
		activity.showToastOnUiThread("修改分组失败");
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseinfo)
	{
		String s = "";
		activity.dismissProgress();
		try {

			JSONObject jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			if(jsonobject.optInt("errCode") == 0) {
				Intent intent = new Intent();
				// selectedGroup is read from the activity when the reply arrives, not when the
				// request was sent.
				intent.putExtra("groupName", activity.selectedGroup.getGroupName());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				s = jsonobject.optString("message");
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
			}
		} catch(JSONException jsonexception) {
			jsonexception.printStackTrace();
			s = "修改分组失败";
		} finally {
			// On success s stays empty, so no toast is shown.
			if(!TextUtils.isEmpty(s)) {
				activity.showToastOnUiThread(s);
			}
		}
	}
}
