/*
 * Fills MQSharePositionChoicePersonActivity's friends list from the server reply and refreshes
 * personAdapter. On errCode 0 the old list is cleared and each element of "data" becomes an
 * MQFriendInfo; otherwise the reply's "message" is shown as a toast. The progress indicator is
 * dismissed on every path, including network failure.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQFriendInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendLoadCallback extends RequestCallBack<Object> {
    final MQSharePositionChoicePersonActivity personActivity;

    FriendLoadCallback(MQSharePositionChoicePersonActivity personActivity) {
        this.personActivity = personActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> response) {
        String errorMsg = null;
        try {
            Log.i("MQSharePositionChoicePersonActivity", "result = " + response.result);

            JSONObject rsponseJson = HttpHelper.toJsonObject(response.result);
            // Unlike optInt, getInt throws JSONException when errCode is missing, which sends the
            // reply to the load-failure toast.
            int errCode = rsponseJson.getInt("errCode");
            if (errCode == 0) {
                // Clearing first means a repeated load replaces the list instead of appending
                // duplicates.
                personActivity.friends.clear();

                JSONArray jsonArray = rsponseJson.optJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);

                    MQFriendInfo friendInfo = new MQFriendInfo(jsonObject);
                    // Every loaded friend is marked with relation status 1 (friend).
                    friendInfo.setRelationStatus(1);
                    personActivity.friends.add(friendInfo);
                }
                // The adapter is notified only after all items are added, so the list redraws once
                // per reply.
                personActivity.personAdapter.notifyDataSetChanged();
            } else {
                errorMsg = rsponseJson.optString("message");
            }
        } catch (JSONException e) {

            if (!TextUtils.isEmpty("加载好友失败")) {
                personActivity.showToastOnUiThread("加载好友失败");
            }
        } finally {
            // errorMsg stays null except after a non-zero errCode, so a JSON failure shows only
            // the fixed load-failure toast and no second one here.
            if (!TextUtils.isEmpty(errorMsg)) {
                personActivity.showToastOnUiThread(errorMsg);
            }
            personActivity.dismissProgress();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        personActivity.showToastOnUiThread("加载好友失败");
        personActivity.dismissProgress();
    }


}
