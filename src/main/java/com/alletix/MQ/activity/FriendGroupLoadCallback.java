/*
 * Loads candidate friends for MQCircleAllFriendsCheckActivity from the server reply. It clears
 * friendList and keeps only entries whose groupName is non-empty and differs from the activity's
 * groupName. Each kept entry gets relation status 1, and the adapter is redrawn. A non-zero
 * errCode toasts the server's message, while a JSON error or a network failure toasts a fixed
 * text.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecdemo.common.utils.LogUtil;

class FriendGroupLoadCallback extends RequestCallBack<Object> {
	final MQCircleAllFriendsCheckActivity activity;

	FriendGroupLoadCallback(MQCircleAllFriendsCheckActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(HttpException error, String msg) {
		this.activity.dismissProgress();
		this.activity.showToastOnUiThread("加载数据失败");
	}

	public void onSuccess(ResponseInfo<Object> info) {
		// Stays null on success, so only the error paths reach the toast.
		String message=null;
		try {
			// Dismissed before parsing, so the progress indicator closes even when parsing throws.
			this.activity.dismissProgress();
			LogUtil.log("result = " + info.result);
			org.json.JSONObject json = HttpHelper.toJsonObject(info.result);
			if(json.optInt("errCode") == 0) {
				this.activity.friendList.clear();
				org.json.JSONArray data = json.optJSONArray("data");
				int index;
				for(index = 0; index < data.length(); ++index) {
					org.json.JSONObject item = data.optJSONObject(index);
					// A missing groupName becomes "" and is then excluded by the isEmpty check
					// below.
					String itemGroupName = item.optString("groupName", "");
					// only friends that already belong to another group
					if(!TextUtils.isEmpty(itemGroupName)
						&& !this.activity.groupName
						.equals(itemGroupName)) {
						MQFriendInfo friend = new MQFriendInfo(item);
						friend.setRelationStatus(1);
						this.activity.friendList.add(friend);
					}
				}

				this.activity.adapter.notifyDataSetChanged();
			}
			else {
				message = json.optString("message");
			}

			if(message == null) {
				return;
			}

			this.activity.showToastOnUiThread(message);
		}
		catch(org.json.JSONException e) {
			e.printStackTrace();
			message="加载数据失败";
			if(message == null) {
				return;
			}

			this.activity.showToastOnUiThread(message);

		}

	}
}
