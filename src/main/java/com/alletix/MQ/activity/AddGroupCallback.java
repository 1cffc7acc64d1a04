/*
 * Handles the server's reply to an add-group request sent from MQCircleEditGroupActivity. A
 * network failure shows a fixed failure text and closes the screen with RESULT_CANCELED. On a
 * reply, the server's message is kept. If errCode is 0, a CircleGroupInfo is saved locally using
 * the new groupId from "data" and the name passed to the constructor, then
 * "ReloadGroupFromLocalBroadCast" is sent so receivers can reload groups from the database. Every
 * reply then shows any message and returns to MQMainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.alletix.MQ.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.db.DbClient;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.CircleGroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

class AddGroupCallback extends RequestCallBack<Object> {

	/**
	 * The name typed by the user; the code reads only groupId from the reply data, so the local
	 * row takes its name from here.
	 */
	private final String groupName;
	final MQCircleEditGroupActivity activity;

	AddGroupCallback(MQCircleEditGroupActivity activity, String groupName)
	{
		super();
		this.activity = activity;
		this.groupName = groupName;
	}

	@Override
	public void onFailure(HttpException e, String message)
	{
		activity.dismissProgress();
		activity.showToastOnUiThread("添加分组失败");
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
			// The message is read before errCode is checked, so a non-empty server message is
			// shown on success as well as on error.
			obj = jsonobject.optString("message");
			if(jsonobject.optInt("errCode") == 0) {
				JSONObject data = jsonobject.optJSONObject("data");
				try {
					CircleGroupInfo circlegroupinfo = new CircleGroupInfo();
					// A missing groupId falls back to 0.
					circlegroupinfo.setGroupId(data.optInt("groupId", 0));
					circlegroupinfo.setGroupName(groupName);
					// A new group starts with zero members, not selected, and with the fixed
					// property type 3.
					circlegroupinfo.setNumberOfGroup(0);
					circlegroupinfo.setSelected(false);
					circlegroupinfo.setPropertyType(3);
					DbClient.getDbUtils(activity.getApplicationContext()).saveOrUpdate(circlegroupinfo);
				} catch(DbException dbexception) {
					// A database error is only logged, and the reload broadcast below is still
					// sent.
					dbexception.printStackTrace();
				}

				Intent intent = new Intent("ReloadGroupFromLocalBroadCast");
				activity.sendBroadcast(intent);
			}
		} catch(JSONException jsonexception) {
			jsonexception.printStackTrace();
			obj = "添加分组失败";
		} finally {
			// The toast must come first, because the same local variable is reused for the Intent
			// on the next lines.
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
