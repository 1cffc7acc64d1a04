/*
 * Handles the server's reply to a rename-group request from MQCircleEditGroupActivity. A network
 * failure closes the screen with RESULT_CANCELED. On a reply, the message is kept first. If
 * errCode is 0, the local CircleGroupInfo with the matching groupId is loaded and given the new
 * name, and only its groupName column is written back. "ReloadGroupFromLocalBroadCast" is then
 * sent. Every reply then shows any message and returns to MQMainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.db.DbClient;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.CircleGroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

class EditGroupCallback extends RequestCallBack<Object> {

	/**
	 * Kept as a string and compared in the database query by groupId equality.
	 */
	private final String groupId;
	private final String groupName;
	final MQCircleEditGroupActivity activity;

	EditGroupCallback(MQCircleEditGroupActivity activity, String groupId, String groupName)
	{
		super();
		this.activity = activity;
		this.groupId = groupId;
		this.groupName = groupName;
	}

	@Override
	public void onFailure(HttpException e, String message)
	{
		activity.dismissProgress();
		activity.showToastOnUiThread("修改分组失败");
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseinfo)
	{
		Object obj;

		activity.dismissProgress();
		obj = "";
		try {

			JSONObject jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			// The message is read before errCode is checked, so a non-empty message is shown on
			// success too.
			obj = jsonobject.optString("message");
			if(jsonobject.optInt("errCode") == 0) {
				try {
					DbUtils dbutils = DbClient.getDbUtils(activity.getApplicationContext());
					// findFirst takes the first row whose groupId equals the stored value.
					CircleGroupInfo circlegroupinfo = (CircleGroupInfo)dbutils.findFirst(Selector.from(com.alletix.MQ.entity.CircleGroupInfo.class).where("groupId", "=", groupId));
					circlegroupinfo.setGroupName(groupName);
					// Passing only "groupName" leaves the other stored columns of the row as they
					// were.
					dbutils.update(circlegroupinfo, new String[] {
							"groupName"
					});
				} catch(DbException dbexception) {
					// A database error is only logged, and the reload broadcast is still sent.
					dbexception.printStackTrace();
				}

				Intent intent = new Intent("ReloadGroupFromLocalBroadCast");
				activity.sendBroadcast(intent);
			}
		} catch(JSONException jsonexception) {
			jsonexception.printStackTrace();
			obj = "修改分组失败";
		} finally {
			// The toast must come before the local variable is reused for the Intent.
			if(!TextUtils.isEmpty((String) obj))
				activity.showToastOnUiThread((String) obj);
			// go back to the main screen, clearing the activities above it
			obj = new Intent(activity, com.alletix.MQ.activity.MQMainActivity.class);
			((Intent) (obj)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(((Intent) (obj)));
			activity.finish();
		}
	}
}
