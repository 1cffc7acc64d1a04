/*
 * Handles the server reply to an add-friend request. The reply body is parsed as JSON, and its
 * message is shown as a toast whether or not the add succeeded. When errCode is 0 it also reloads
 * the friend list and broadcasts a group reload. A transport failure or a body that cannot be
 * parsed shows a fixed failure toast.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.appFramework.manager.AppManager;
import com.alletix.MQ.core.http.HttpHelper;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.ui.contact.MobileContactActivity.MobileContactFragment;

class  FriendAddCallback extends RequestCallBack<Object> {
    final MobileContactFragment fragment;

    FriendAddCallback(MobileContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {

        LogUtils.i("获取到的响应数据为:" + responseInfo.result);

        String toastMsg = "";
        try {
            org.json.JSONObject responseData = HttpHelper
                    .toJsonObject(responseInfo.result);
            toastMsg = responseData.optString("message");

            // errCode 0 means success; only then are friends refreshed and the
            // "ReloadGroupFromNetBroadCast" intent sent.
            if (responseData.optInt("errCode") == 0) {// 成功
                AppManager.getInstance().refreshFriends();
                fragment.getActivity().sendBroadcast(new Intent(
                        "ReloadGroupFromNetBroadCast"));
            }

        } catch (org.json.JSONException e) {
            toastMsg = "好友添加失败";
        } finally {
            // This runs in finally, so the server message or the parse-failure text is shown in
            // both cases; an empty message shows nothing.
            if (!TextUtils.isEmpty(toastMsg)) {
                ToastUtil.showMessage(toastMsg);
            }
        }
    }

    /**
     * Network or HTTP errors never reach the JSON path and always show the fixed failure text.
     */
    @Override
    public void onFailure(HttpException arg0, String arg1) {
        String toastMsg = "好友添加失败";
        ToastUtil.showMessage(toastMsg);
    }
}
