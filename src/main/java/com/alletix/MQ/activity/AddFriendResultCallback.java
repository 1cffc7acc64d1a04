/*
 * Handles the server reply to a friend request sent from MQCircleAddFriendManageActivity, and
 * closes the progress indicator on every outcome. A reply with errCode 0 shows a success toast,
 * returns RESULT_OK and finishes the activity. Other replies and parse failures only toast a
 * message.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;

class AddFriendResultCallback extends RequestCallBack<Object> {
	final MQCircleAddFriendManageActivity activity;

	AddFriendResultCallback(MQCircleAddFriendManageActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(HttpException error, String msg) {
		this.activity.dismissProgress();
		this.activity.showToastOnUiThread("添加好友失败");
	}

	public void onSuccess(ResponseInfo<Object> info) {
		this.activity.dismissProgress();
		// Starts empty so the finally block toasts nothing unless a message was set. The server's
		// message is read before the errCode check, so a non-empty one is toasted even after the
		// success toast.
		String message = "";
		try {
			org.json.JSONObject json = HttpHelper.toJsonObject(info.result);
			message = json.optString("message");
			// A non-zero errCode returns here, leaving the server's message for the finally block
			// to show.
			if(json.optInt("errCode") != 0) {
				return;
			}

			this.activity.showToastById(R.string.notice_send_succeed_message);
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
			return;
		}
		catch(org.json.JSONException e) {
			e.printStackTrace();
			message = "添加好友失败";
		}
		finally {
			if(!TextUtils.isEmpty(message)) {
				this.activity.showToastOnUiThread(message);
			}
		}

	}
}
