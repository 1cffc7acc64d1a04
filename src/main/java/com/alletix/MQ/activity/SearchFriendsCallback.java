/*
 * Appends search results to MQCircleAddBySearchActivity's friendList and redraws friendAdapter.
 * Only an errCode 0 reply with a non-empty data array adds rows. errCode 0 with no rows toasts the
 * server's message, a JSON error toasts a fixed text, and other codes toast nothing.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

class SearchFriendsCallback extends RequestCallBack<Object> {
	final MQCircleAddBySearchActivity activity;

	SearchFriendsCallback(MQCircleAddBySearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(HttpException error, String msg) {
		this.activity.showToastOnUiThread("获取用户信息失败");
		this.activity.dismissProgress();
	}

	public void onSuccess(ResponseInfo<Object> info) {
		this.activity.dismissProgress();
		String message = "";
		try {
			org.json.JSONObject json = HttpHelper.toJsonObject(info.result);
			if(json.optInt("errCode") == 0) {
				org.json.JSONArray data = json.optJSONArray("data");
				if(data != null && data.length() > 0) {
					int index;
					for(index = 0; index < data.length(); ++index) {
						// getJSONObject throws on a non-object entry, which abandons the rest of
						// the array after earlier rows were already added.
						org.json.JSONObject item = data.getJSONObject(index);
						MQFriendInfo friend = new MQFriendInfo(item);
						// Rows are appended without clearing, so earlier results in friendList
						// remain.
						this.activity.friendList.add(friend);
					}

					this.activity.friendAdapter.notifyDataSetChanged();
					return;
				}

				// Reached only for errCode 0 with an empty or missing array. A non-zero errCode
				// skips this line and leaves message empty, so no toast appears.
				message = json.optString("message");
			}
		}
		catch(org.json.JSONException e) {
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
