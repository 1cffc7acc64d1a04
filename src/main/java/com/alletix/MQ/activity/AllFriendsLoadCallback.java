/*
 * Fills MQCircleAllFriendsActivity's shared friends list from the server's friend-list reply and
 * refreshes its FriendIndexAdapter. On errCode 0 the list is cleared and rebuilt, and every entry
 * is marked with relation status 1. Otherwise the server's message is toasted, or a fixed text on
 * a JSON error. A network failure toasts the exception's localized message.
 */
package com.alletix.MQ.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.adapter.FriendIndexAdapter;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecdemo.common.utils.LogUtil;

class AllFriendsLoadCallback extends RequestCallBack<Object> {
	final MQCircleAllFriendsActivity activity;

	AllFriendsLoadCallback(MQCircleAllFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(HttpException error, String msg) {
		this.activity.dismissProgress();
		this.activity.showToastOnUiThread(error.getLocalizedMessage());
	}

	public void onSuccess(ResponseInfo<Object> info) {
		this.activity.dismissProgress();
		LogUtil.info(MQCircleAllFriendsActivity.LOG_TAG, "result = " + info.result);
		// Null means nothing to report. Only the error branch and the JSON catch set it.
		String message = null;
		try {
			org.json.JSONObject json = HttpHelper.toJsonObject(info.result);
			if(json.optInt("errCode") == 0) {
				// Clearing first makes each successful load replace the list instead of appending
				// to earlier results.
				this.activity.friends.clear();
				org.json.JSONArray data = json.optJSONArray("data");
				int index;
				for(index = 0; index < data.length(); ++index) {
					org.json.JSONObject item = data.optJSONObject(index);
					MQFriendInfo friend = new MQFriendInfo(item);
					// Every loaded entry gets relation status 1, the same value
					// FriendGroupLoadCallback gives its entries.
					friend.setRelationStatus(1);
					this.activity.friends.add(friend);
				}

				((FriendIndexAdapter)this.activity.getAdapter())
												.refresh();
			}
			else {
				message = json.optString("message");
			}
		}
		catch(org.json.JSONException e) {
			e.printStackTrace();
			message = "加载数据失败";
		}

		if(message != null) {
			this.activity.showToastOnUiThread(message);
		}

	}
}
