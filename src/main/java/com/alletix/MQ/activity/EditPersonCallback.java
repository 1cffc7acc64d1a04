package com.alletix.MQ.activity;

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

	EditPersonCallback(MQCircleEditPersonActivity paramMQCircleEditPersonActivity, String paramString)
	{
		super();
		activity = paramMQCircleEditPersonActivity;
		alias = paramString;
	}

	@Override
	public void onFailure(HttpException e, String message)
	{
		activity.dismissProgress();
		activity.showToastOnUiThread("添加或修改备注失败");
		activity.setResult(0);
		activity.finish();
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseinfo)
	{
		activity.dismissProgress();
		Object obj = "";
		try {
			JSONObject jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			if(jsonobject.optInt("errCode") != 0)
				obj = jsonobject.optString("message");
		} catch(JSONException jsonexception) {
			obj = "添加或修改备注失败";
		} finally {
			if(!TextUtils.isEmpty(((CharSequence) (obj)))) {
				activity.showToastOnUiThread((String) obj);
				activity.setResult(0);
			} else {
				Intent intent = new Intent();
				intent.putExtra("alisa", alias);
				activity.setResult(-1, intent);
			}
			activity.finish();
		}
	}
}
