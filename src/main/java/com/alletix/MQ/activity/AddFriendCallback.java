/*
 * Handles the server reply to an add-friend request for one MQFriendInfo shown in
 * MQCircleNewFriendsActivity. On errCode 0 it sets the friend's relation status to 1, refreshes
 * the list adapter, calls AppManager's finishActivity and broadcasts a group reload. The server
 * message is toasted, or a fixed failure text on a JSON error or network failure, and the progress
 * indicator is dismissed on every path.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.appFramework.manager.AppManager;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

/**
 * 加好友请求回调类
 */
class AddFriendCallback extends RequestCallBack<Object> {

	final MQCircleNewFriendsActivity activity;
	private final MQFriendInfo info;

	AddFriendCallback(MQCircleNewFriendsActivity activity, MQFriendInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
	    
	    LogUtils.i("获取到的响应数据为:" + responseInfo.result);
	    
		String toastMsg = "";
		try {
			JSONObject jo=HttpHelper.toJsonObject(responseInfo.result);
			// Read before the errCode check, so the server message is toasted on success and
			// failure alike; an empty message shows no toast.
			toastMsg = jo.optString("message");
			// 加好友请求成功
			if (jo.optInt("errCode") == 0) {
			    //更新关系状态
			    info.setRelationStatus(1);
	            activity.adapter.notifyDataSetChanged();
	            AppManager.getInstance().finishActivity();
	            // 通知重新加载群组数据
	            Intent intent = new Intent("ReloadGroupFromNetBroadCast");
	            activity.sendBroadcast(intent);	            
			}
		} catch (JSONException e) {
			toastMsg = "好友添加失败";
		}
		finally{
		    if (!TextUtils.isEmpty(toastMsg)) {
                activity.showToastOnUiThread(toastMsg);
            }
			activity.dismissProgress();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissProgress();
		activity.showToastOnUiThread("好友添加失败");
	}
}
