/*
 * Handles the server's reply to an alias update from MQCircleEditPersonActivity, and always
 * finishes that screen. The outcome depends on one string. If it is empty, the screen returns
 * RESULT_OK with the alias under "alisa". If it holds the server's message for a non-zero errCode,
 * or a fixed text after a parse error, it is shown and RESULT_CANCELED is returned.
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

class EditPersonCallback extends RequestCallBack<Object> {

	final MQCircleEditPersonActivity activity;
	private final String alias;

	EditPersonCallback(MQCircleEditPersonActivity activity, String alias)
	{
		super();
		this.activity = activity;
		this.alias = alias;
	}

	@Override
	public void onFailure(HttpException e, String message)
	{
		activity.dismissProgress();
		activity.showToastOnUiThread("添加或修改备注失败");
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseinfo)
	{
		activity.dismissProgress();
		Object obj = "";
		try {
			JSONObject jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			// An error reply with an empty message leaves obj empty, so the finally block treats
			// it as success.
			if(jsonobject.optInt("errCode") != 0)
				obj = jsonobject.optString("message");
		} catch(JSONException jsonexception) {
			obj = "添加或修改备注失败";
		} finally {
			if(!TextUtils.isEmpty(((CharSequence) (obj)))) {
				activity.showToastOnUiThread((String) obj);
				activity.setResult(Activity.RESULT_CANCELED);
			} else {
				Intent intent = new Intent();
				// The caller must read the result with this exact key, "alisa".
				intent.putExtra("alisa", alias);
				activity.setResult(Activity.RESULT_OK, intent);
			}
			activity.finish();
		}
	}
}
