/*
 * Handles the friend-list response. When errCode is 0 and the data array is non-empty, each
 * element becomes an MQFriendInfo with relation status 1. The stored friend table is then
 * replaced, the list goes to AppManager, and friendsDataChangeNotify is broadcast. A JSON parse
 * failure or a network failure posts a retry to the service handler after 5 seconds. A nonzero
 * errCode, or a missing or empty array, leaves stored data untouched and schedules no retry.
 */
package com.alletix.MQ.appFramework.service;

import android.content.Intent;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.MQApplication;
import com.alletix.MQ.appFramework.manager.AppManager;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;
import com.yuntongxun.ecdemo.common.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class FriendsCallback extends RequestCallBack<Object> {
	final MQAccountService service;
	FriendsCallback(MQAccountService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(ResponseInfo<Object> resInfo) {
		try {
			JSONObject jsonObject = HttpHelper.toJsonObject(resInfo.result);
			int errorCode = jsonObject.optInt("errCode");
			if (errorCode == 0) {
				JSONArray array = jsonObject.optJSONArray("data");
				if (array != null && array.length() > 0) {
					ArrayList<MQFriendInfo> friends = new ArrayList<MQFriendInfo>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject userObj = array.optJSONObject(i);
						MQFriendInfo friend = new MQFriendInfo(userObj);
						friend.setRelationStatus(1);
						friends.add(friend);
					}
					
					//清除原有数据
					try {
						// The table is dropped first so only the new list remains. If the drop
						// throws, the save is skipped too, but the AppManager update and the
						// broadcast still run.
						service.db.dropTable(MQFriendInfo.class);
						//添加新的记录数据到好友库
						service.db.saveOrUpdateAll(friends);
					} catch (DbException e) {
						e.printStackTrace();
					}
					
					LogUtil.debug("MQAccountService", "获取到好友数据:" + friends);
					AppManager.updateFriends(friends);
					//发送通知
					Intent i = new Intent("friendsDataChangeNotify");
					MQApplication.getInstance().sendBroadcast(i);
				}
			}
		} catch (JSONException e) {
			service.handler.postDelayed(new FriendsParseRetry(this), 5000L);
		}
	}

	@Override
	public void onFailure(HttpException exception, String arg1) {
		service.handler.postDelayed(new FriendsFailureRetry(this), 5000L);
	}
}
