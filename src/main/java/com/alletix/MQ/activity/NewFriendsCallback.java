/*
 * Loads the new-friends list into MQCircleNewFriendsActivity. The raw reply is logged first. If
 * errCode is 0, the friends list is cleared. Each element of "data" becomes an MQFriendInfo whose
 * relation status is set from "friendStatus", and then the adapter is refreshed. Any other errCode
 * shows the server message, and a parse error shows a fixed text. A network failure only hides
 * progress and shows a toast.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewFriendsCallback extends RequestCallBack<Object> {

	final MQCircleNewFriendsActivity activity;

	NewFriendsCallback(MQCircleNewFriendsActivity newFriendsActivity)
	{
		super();
		activity = newFriendsActivity;
	}

	@Override
	public void onFailure(HttpException e, String message)
	{
		activity.dismissProgress();
		activity.showToastOnUiThread("加载新朋友失败");
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseinfo)
	{
		// Logs the full raw response under the activity's TAG.
		com.yuntongxun.ecdemo.common.utils.LogUtil.info(MQCircleNewFriendsActivity.TAG, "result = " + responseinfo.result);
		String message = "";
		try {
			JSONObject jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			if(jsonobject.optInt("errCode") == 0) {
				activity.friends.clear();
				JSONArray jsonarray = jsonobject.optJSONArray("data");
				for(int i = 0; i < jsonarray.length(); i++) {
					JSONObject friendJson = jsonarray.optJSONObject(i);
					MQFriendInfo mqfriendinfo = new MQFriendInfo(friendJson);
					// The status is set after construction and falls back to 0 when "friendStatus"
					// is absent.
					mqfriendinfo.setRelationStatus(friendJson.optInt("friendStatus", 0));
					activity.friends.add(mqfriendinfo);
				}

				// The adapter is refreshed only here, after a successful rebuild, not in the
				// finally block.
				activity.adapter.notifyDataSetChanged();
			} else {
				message = jsonobject.optString("message");
			}
		} catch(JSONException jsonexception) {
			jsonexception.printStackTrace();
			message = "加载数据失败";
		} finally {
			if(!TextUtils.isEmpty(message))
				activity.showToastOnUiThread(message);
			// Progress is hidden after any toast in every reply path.
			activity.dismissProgress();
		}
	}
}
