/*
 * Handles the reply to moving one friend out of the current group. On errCode 0 it removes the
 * friend from the activity's friendList and, while a search is active, recomputes searchResults
 * with FriendFilter from the current search text. It then installs a new FriendIndexAdapter over
 * whichever list is showing and broadcasts a group reload. A success text, the server message or a
 * failure text is toasted, and the progress indicator is dismissed in every outcome.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.adapter.FriendIndexAdapter;
import com.alletix.MQ.appFramework.transit.FriendFilter;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

class RemoveFriendFromGroupCallback extends RequestCallBack<Object> {

	final RemoveFriendFromGroupConfirmListener parent;
	private final MQFriendInfo friend;

	RemoveFriendFromGroupCallback(RemoveFriendFromGroupConfirmListener removeFromGroupConfirmListener, MQFriendInfo friend) {
		parent = removeFromGroupConfirmListener;
		this.friend = friend;
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {

		String toastMsg = "移除组成功";
		try {
			JSONObject jm = HttpHelper.toJsonObject(responseInfo.result);
			// 移除组成功
			if (jm.optInt("errCode") == 0) {
				// 移除好友
				parent.activity.friendList.remove(friend);
				
				// The search results are rebuilt from the shortened list, so the removed friend
				// also disappears from a filtered view.
				if (parent.activity.isSearching) {
					parent.activity.searchResults = FriendFilter.filterFriends(parent.activity.friendList,
							parent.activity.getSearchInput().getText().toString());
				}
				// A fresh adapter is set instead of refreshing the old one, since the filter call
				// above may have replaced the list being shown.
				parent.activity.setAdapter(new FriendIndexAdapter(parent.activity.isSearching
						? parent.activity.searchResults : parent.activity.friendList, parent.activity));
				
				// 通知重新加载群组数据
				Intent intent = new Intent("ReloadGroupFromNetBroadCast");
				parent.activity.sendBroadcast(intent);
			}
			else{
				toastMsg = jm.optString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			toastMsg = "移除组失败";
		}
		finally{
			parent.activity.dismissProgress();
			// 显示处理结果提示信息
			if (!TextUtils.isEmpty(toastMsg)) {
				parent.activity.showToastOnUiThread(toastMsg);
            }
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		parent.activity.dismissProgress();
		// 显示结果提示信息
		parent.activity.showToastOnUiThread("移除组失败");
	}
}
