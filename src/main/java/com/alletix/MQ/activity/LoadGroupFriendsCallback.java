/*
 * Parses the friend list of the group shown in MQGroupFriendListActivity into MQFriendInfo
 * objects, replaces the activity's friendList with them and refreshes its FriendIndexAdapter. Each
 * loaded friend is stamped with the activity's groupId, groupName and relation status 1. A
 * non-zero errCode toasts the server message, a JSON error a fixed failure text and a network
 * failure the exception text. The progress indicator is dismissed afterwards in each case.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.adapter.FriendIndexAdapter;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

class LoadGroupFriendsCallback extends RequestCallBack<Object> {

    final MQGroupFriendListActivity activity;

    LoadGroupFriendsCallback(MQGroupFriendListActivity mqGroupFriendListActivity) {
        activity = mqGroupFriendListActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {
        String resultMsg = null;
        try {
        	Log.i("MQGroupFriendListActivity", "result = " + responseInfo.result);
        	
            // 解析请求成功返回的结果信息
            JSONObject jm = HttpHelper.toJsonObject(responseInfo.result);
            // getInt throws on a missing or non-numeric errCode, which routes the reply to the
            // fixed failure message.
            int errCode = jm.getInt("errCode");
            
            // 获取联系人列表成功
            if (errCode == 0) {
            	// Cleared only after a success code, so a failed reply keeps the previously loaded
            	// friends on screen.
            	activity.friendList.clear();
                JSONArray friendArray = jm.optJSONArray("data");
                for (int i = 0; i < friendArray.length(); i++) {
                    JSONObject friendJm = friendArray.optJSONObject(i);
                    MQFriendInfo info = new MQFriendInfo(friendJm);
                    info.setGroupId(activity.groupId);
                	info.setGroupName(activity.groupName);
                	info.setRelationStatus(1);
                    activity.friendList.add(info);
                }
                // The cast requires the activity to have a FriendIndexAdapter installed before
                // this reply arrives.
                FriendIndexAdapter adapter = (FriendIndexAdapter) activity.getAdapter();
                adapter.refresh();
            }
            else{
                resultMsg = jm.optString("message");
            }
        } catch (JSONException e) {
            resultMsg = "获取好友数据失败";
        }
        finally{
            // 显示结果提示信息
            if (!TextUtils.isEmpty(resultMsg)) {
                activity.showToastOnUiThread(resultMsg);
            }
            activity.dismissProgress();
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.showToastOnUiThread(arg0.getLocalizedMessage());
        activity.dismissProgress();
    }
}
