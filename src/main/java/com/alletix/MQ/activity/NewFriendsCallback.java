package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

import org.json.f;
import org.json.g;
import org.json.h;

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
		com.yuntongxun.ecdemo.common.b.t.c(MQCircleNewFriendsActivity.TAG, "result = " + responseinfo.result);
		String s = "";
		try {
			h jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			if(jsonobject.n("errCode") == 0) {
				activity.friends.clear();
				f jsonarray = jsonobject.o("data");
				for(int i = 0; i < jsonarray.a(); i++) {
					h jsonobject1 = jsonarray.o(i);
					MQFriendInfo mqfriendinfo = new MQFriendInfo(jsonobject1);
					mqfriendinfo.setFriendStatus(jsonobject1.a("friendStatus", 0));
					activity.friends.add(mqfriendinfo);
				}

				activity.adapter.notifyDataSetChanged();
			} else {
				s = jsonobject.r("message");
			}
		} catch(g jsonexception) {
			jsonexception.printStackTrace();
			s = "加载数据失败";
		} finally {
			if(!TextUtils.isEmpty(s))
				activity.showToastOnUiThread(s);
			activity.dismissProgress();
		}
	}
}
