package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

class SearchFriendsLoadCallback extends RequestCallBack<Object> {
	final MQCircleAddBySearchActivity activity;

	SearchFriendsLoadCallback(MQCircleAddBySearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(HttpException error, String msg) {
		this.activity.showToastOnUiThread("获取用户信息失败");
		this.activity.dismissProgress();
	}

	public void onSuccess(ResponseInfo<Object> info) {
		// Hidden before parsing, so no later return can leave progress showing.
		this.activity.dismissProgress();
		String message = "";
		try {
			org.json.h json = HttpHelper.toJsonObject(info.result);
			if(json.n("errCode") == 0) {
				org.json.f data = json.o("data");
				if(data != null && data.a() > 0) {
					int index;
					for(index = 0; index < data.a(); ++index) {
						org.json.h item = data.f(index);
						MQFriendInfo friend = new MQFriendInfo(item);
						// Appended to whatever friendList already holds; nothing is cleared first.
						this.activity.friendList.add(friend);
					}

					this.activity.adapter.notifyDataSetChanged();
					// Return early so a successful load with rows shows no toast.
					return;
				}

				// Only errCode 0 with no rows reaches here; other codes keep message empty and
				// show nothing.
				message = json.r("message");
			}
		}
		catch(org.json.g e) {
			e.printStackTrace();
			message = "获取用户信息失败";
			if(!TextUtils.isEmpty(message)) {
				this.activity.showToastOnUiThread(message);
			}

			return;
		}
		if(!TextUtils.isEmpty(message)) {
			this.activity.showToastOnUiThread(message);
		}
	}
}
