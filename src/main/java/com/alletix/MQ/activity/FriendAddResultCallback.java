/*
 * Processes the server's reply after the checked friends of MQCircleAllFriendsCheckActivity are
 * submitted. If the accepted count matches checkedFriends, the activity finishes with RESULT_OK.
 * Otherwise the number of failures is toasted, accepted friends are removed from both
 * checkedFriends and friendList, and the list is redrawn so the remaining friends can be retried.
 */
package com.alletix.MQ.activity;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

class FriendAddResultCallback extends RequestCallBack<Object> {
	final MQCircleAllFriendsCheckActivity activity;

	FriendAddResultCallback(MQCircleAllFriendsCheckActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(HttpException error, String msg) {
		this.activity.dismissProgress();
		this.activity.showToastOnUiThread("添加好友到分组失败");
	}

	/**
	 * Collects ids of friends the server accepted into acceptedUserIds, then compares with checkedFriends.
	 */
	public void onSuccess(ResponseInfo<Object> info) {
		int index;
		try {
			org.json.JSONObject json = HttpHelper.toJsonObject(info.result);
			// getInt throws JSONException when errCode is absent or not a number, which lands in
			// the catch with no ids added.
			if(json.getInt("errCode") == 0) {
				org.json.JSONArray data = json.optJSONArray("data");
				if(data != null && data.length() > 0) {
					for(index = 0; index < data.length(); ++index) {
						org.json.JSONObject item = data.getJSONObject(index);
						// Entries without a flag count as rejected, because optBoolean defaults to
						// false here.
						if(item.optBoolean("flag", false)) {
							this.activity.acceptedUserIds
								.add(item.optString(
											"friUserId", ""));
						}
					}
				}
			}
		}
		catch(org.json.JSONException e) {
			e.printStackTrace();
		}
		finally {
			this.activity.dismissProgress();
			if(this.activity.acceptedUserIds.size() == this.activity.checkedFriends.size()) {
				this.activity.showToastOnUiThread("好友添加成功");
				this.activity.setResult(Activity.RESULT_OK);
				this.activity.finish();
			}
			else {
				// Example: with 5 friends checked and 3 entries flagged true, the toast reports 2
				// failures and those 3 friends are then removed.
				this.activity.showToastOnUiThread(String.format("%d个好友添加失败",
					new Object[] {Integer.valueOf(this.activity.checkedFriends
					.size() - this.activity.acceptedUserIds.size())}));
				// drop the friends that were added, leaving only the failed ones checked
				for(String userId : this.activity.acceptedUserIds) {
					for(index = 0; index < this.activity.checkedFriends
						.size(); ++index ) {
						MQFriendInfo friend = this.activity
								.checkedFriends.get(index);
						if(friend.getUserId().equals(userId)) {
							this.activity.checkedFriends.remove(friend);
							this.activity.friendList.remove(friend);
							// Stepping the index back after a removal keeps the loop from skipping
							// the element that shifted into the freed slot.
							--index;
						}
					}
				}

				this.activity.adapter.notifyDataSetChanged();
				// acceptedUserIds is cleared so the next attempt counts accepted friends from zero.
				this.activity.acceptedUserIds.clear();
			}
		}

	}
}
