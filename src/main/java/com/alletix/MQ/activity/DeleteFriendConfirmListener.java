/*
 * On confirmation, shows a loading message in MQGroupFriendListActivity and sends a GET request to
 * delete one friend, identified by the userId query parameter. The reply goes to a
 * DeleteFriendCallback built from this listener and the friend. Cancelling sends nothing.
 */
package com.alletix.MQ.activity;

import android.widget.Button;

import com.lidroid.xutils.http.RequestParams;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.entity.MQFriendInfo;

class DeleteFriendConfirmListener implements MQConfirmDialog.OnConfirmListener {

    final MQGroupFriendListActivity activity;
    /**
     * The friend is fixed at construction, so each confirm dialog needs its own listener instance.
     */
    private final MQFriendInfo friend;

    DeleteFriendConfirmListener(MQGroupFriendListActivity mqGroupFriendListActivity, MQFriendInfo friend) {
        activity = mqGroupFriendListActivity;
        this.friend = friend;
    }

    @Override
    public void onConfirm(MQConfirmDialog dialog, Button button) {

        // 发送删除好友请求
        activity.showLoading("正在删除好友...");
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", friend.getUserId());
        HttpHelper.getWithParams("http://203.0.113.5/mFriendServlet?action=mdelFriend", params, new DeleteFriendCallback(this, friend));
    }

    @Override
    public void onCancel(MQConfirmDialog dialog, Button button) {
    }
}
