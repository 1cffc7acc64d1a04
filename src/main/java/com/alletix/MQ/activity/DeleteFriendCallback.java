/*
 * Handles the server reply to deleting a friend and reaches the friend list activity through its
 * DeleteFriendConfirmListener owner. When errCode is zero, it queues deletion of the friend's chat
 * session and removes the friend from the activity's list. It then rebuilds the adapter from the
 * search results or the full list and broadcasts a group reload. Progress is dismissed and a
 * message is toasted on success, on a JSON error and on network failure.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.adapter.FriendIndexAdapter;
import com.alletix.MQ.appFramework.transit.FriendFilter;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除好友回调
 */
class DeleteFriendCallback extends RequestCallBack<Object> {

    /**
     * 删除好友
     */
    private final MQFriendInfo friendInfo;

	/**
	 * 所有者
	 */
	final DeleteFriendConfirmListener owner;

	// > 方法 ==========================================================================================

    /**
     * 初始化回调
     * @param friendInfo 好友
     */
    DeleteFriendCallback(DeleteFriendConfirmListener deleteFriendConfirmListener, MQFriendInfo friendInfo) {
        this.owner = deleteFriendConfirmListener;
        this.friendInfo = friendInfo;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        String message = "";
        try {
            JSONObject result = HttpHelper.toJsonObject(response.result);
            message = result.optString("message");
            // optInt without a default gives 0 for a missing errCode, so such a reply is treated
            // as a success.
            if (result.optInt("errCode") == 0) {
                ECHandlerHelper handlerHelper = new ECHandlerHelper();
                // postRunnOnThead hands SessionDeleteTask to another thread. The session deletion
                // may therefore finish after the list changes below.
                handlerHelper.postRunnOnThead(new SessionDeleteTask(this, friendInfo));

                // > 更新本地群组成员
                owner.activity.friendList.remove(friendInfo);

                // While a search is active, the results are recomputed from the shortened list
                // with the current input, so the deleted friend also leaves the filtered view.
                if (owner.activity.isSearching) {
                    owner.activity.searchResults = FriendFilter.filterFriends(owner.activity.friendList,
                            owner.activity.getSearchInput().getText().toString());
                }
                // A new adapter is built rather than the old one being notified. It uses whichever
                // list is on display: search results while searching, otherwise the full list.
                owner.activity.setAdapter(new FriendIndexAdapter(owner.activity.isSearching ? owner.activity.searchResults : owner.activity.friendList, owner.activity));

                owner.activity.sendBroadcast(new Intent("ReloadGroupFromNetBroadCast"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message = "删除好友失败";
        } finally {
            owner.activity.dismissProgress();
            if (!TextUtils.isEmpty(message)) {
                owner.activity.showToastOnUiThread(message);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        owner.activity.dismissProgress();
        owner.activity.showToastOnUiThread("删除好友失败");
    }

}
