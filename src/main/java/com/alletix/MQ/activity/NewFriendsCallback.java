package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewFriendsCallback extends RequestCallBack<Object> {

	final MQCircleNewFriendsActivity activity;

	NewFriendsCallback(MQCircleNewFriendsActivity paramMQCircleNewFriendsActivity)
	{
		super();
		activity = paramMQCircleNewFriendsActivity;
	}

	@Override
	public void onFailure(HttpException e, String message)
	{
		activity.dismissProgress();
		activity.showToastOnUiThread("加载新朋友失败");
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseinfo)
	{
		com.yuntongxun.ecdemo.common.utils.LogUtil.info(MQCircleNewFriendsActivity.TAG, "result = " + responseinfo.result);
		String s = "";
		try {
			JSONObject jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			if(jsonobject.optInt("errCode") == 0) {
				activity.friends.clear();
				JSONArray jsonarray = jsonobject.optJSONArray("data");
				for(int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject1 = jsonarray.optJSONObject(i);
					MQFriendInfo mqfriendinfo = new MQFriendInfo(jsonobject1);
					mqfriendinfo.setRelationStatus(jsonobject1.optInt("friendStatus", 0));
					activity.friends.add(mqfriendinfo);
				}

				activity.adapter.notifyDataSetChanged();
			} else {
				s = jsonobject.optString("message");
			}
		} catch(JSONException jsonexception) {
			jsonexception.printStackTrace();
			s = "加载数据失败";
		} finally {
			if(!TextUtils.isEmpty(s))
				activity.showToastOnUiThread(s);
			activity.dismissProgress();
		}
	}
}
