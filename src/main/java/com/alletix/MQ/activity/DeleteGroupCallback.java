/*
 * Handles the reply to deleting the group open in MQGroupFriendListActivity. On errCode 0 it
 * deletes the matching CircleGroupInfo rows from the local database by groupId, broadcasts a group
 * reload and finishes the activity. In every case the progress indicator is dismissed and a
 * message is toasted: the server's message or the exception's text.
 */
package com.alletix.MQ.activity;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.db.DbClient;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.CircleGroupInfo;

class DeleteGroupCallback extends RequestCallBack<Object> {

    final MQGroupFriendListActivity activity;

    DeleteGroupCallback(MQGroupFriendListActivity mqGroupFriendListActivity) {
        activity = mqGroupFriendListActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {

        String resultMsg = null;
        try {
            JSONObject resultObj = HttpHelper.toJsonObject(responseInfo.result);

            // Read before the errCode check, so the server message is shown for both success and
            // failure.
            resultMsg = resultObj.optString("message");
            // 删除组成功
            if (resultObj.optInt("errCode") == 0) {
                // A local database failure is only printed; the broadcast and finish below still
                // run.
                try {
                    DbClient.getDbUtils( activity.getApplicationContext()).delete(
                    		CircleGroupInfo.class, WhereBuilder.b("groupId", "=", activity.groupId));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                
                // 通知重新加载群组数据
                Intent intent = new Intent("ReloadGroupFromNetBroadCast");
                activity.sendBroadcast(intent);
                
                // Finished after the broadcast, since the group this screen shows has been
                // deleted.
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resultMsg = e.getLocalizedMessage();
        }
        finally{
        	activity.dismissProgress();
        	// 显示结果提示信息
            activity.showToastOnUiThread(resultMsg);
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.dismissProgress();
    	// 显示结果提示信息
        activity.showToastOnUiThread(arg0.getLocalizedMessage());
    }
}
