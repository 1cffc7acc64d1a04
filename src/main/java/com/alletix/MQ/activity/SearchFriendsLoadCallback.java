/*
 * Appends search results to MQCircleAddBySearchActivity's friendList and redraws friendAdapter. A
 * reply that adds no rows, whatever its errCode, toasts the server's message when one is present.
 * A JSON error toasts a fixed text, and a network failure toasts the same text and closes the
 * progress indicator.
 */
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
		this.activity.dismissProgress();
		String message = "";
		try {
			org.json.JSONObject json = HttpHelper.toJsonObject(info.result);
			if(json.optInt("errCode") == 0) {
				org.json.JSONArray data = json.optJSONArray("data");
				if(data != null && data.length() > 0) {
					int index;
					for(index = 0; index < data.length(); ++index) {
						// getJSONObject throws JSONException on a non-object entry. Rows added
						// before it stay in friendList while the fixed failure text is toasted.
						org.json.JSONObject item = data.getJSONObject(index);
						MQFriendInfo friend = new MQFriendInfo(item);
						// Results are appended to friendList rather than replacing earlier
						// entries.
						this.activity.friendList.add(friend);
					}

					this.activity.friendAdapter.notifyDataSetChanged();
					return;
				}
			}
			// Reached by errCode 0 with no rows and by any other code: both show the server's message.
			message = json.optString("message");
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
