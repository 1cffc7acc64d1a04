/*
 * On confirmation, shows a loading message and sends a GET request with the friend's userId and
 * the activity's current groupId to move that friend out of the group. The reply is handled by
 * RemoveFriendFromGroupCallback, which reaches the activity through this listener's activity
 * field. Cancelling sends nothing.
 */
package com.alletix.MQ.activity;

import android.widget.Button;

import com.lidroid.xutils.http.RequestParams;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.entity.MQFriendInfo;

class RemoveFriendFromGroupConfirmListener implements MQConfirmDialog.OnConfirmListener {

    final MQGroupFriendListActivity activity;
    
    /**
     * Fixed per listener, so each confirm dialog is built for a single friend.
     */
    private final MQFriendInfo friend;

    RemoveFriendFromGroupConfirmListener(MQGroupFriendListActivity mqGroupFriendListActivity, MQFriendInfo friend) {
        activity = mqGroupFriendListActivity;
        this.friend = friend;
    }

    @Override
    public void onConfirm(MQConfirmDialog dialog, Button button) {
        // 发送移除组请求
        activity.showLoading("正在移除...");
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", friend.getUserId());
        params.addQueryStringParameter("groupId", activity.groupId);
        HttpHelper.getWithParams("http://203.0.113.5/mFriendServlet?action=mchangeGroup", params,
        		new RemoveFriendFromGroupCallback(this, friend));
    }

    @Override
    public void onCancel(MQConfirmDialog dialog, Button button) {
    }
}
