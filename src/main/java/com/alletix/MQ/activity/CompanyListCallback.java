/*
 * Fills the companies list of MQCircleCompanyListActivity from the server's company-list reply. If
 * errCode is 0, the list is cleared and rebuilt with one MQCompanyInfo per element of "data". Each
 * entry carries an MQCompanyHRInfo built from the HR fields of the same element. Any other errCode
 * shows the server message, and a parse error shows a fixed text. In every reply path the finally
 * block refreshes the adapter and hides progress, so the screen always shows what the list holds.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQCompanyHRInfo;
import com.alletix.MQ.entity.MQCompanyInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CompanyListCallback extends RequestCallBack<Object> {

	final MQCircleCompanyListActivity activity;

	CompanyListCallback(MQCircleCompanyListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String message)
	{
		activity.dismissProgress();
		// A network failure shows the exception's localized text and leaves the list unchanged.
		activity.showToastOnUiThread(e.getLocalizedMessage());
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseinfo)
	{
		String s = "";

		try {

			JSONObject jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			if(jsonobject.optInt("errCode") == 0) {
				// The list is cleared only when errCode is 0, so an error reply keeps the previous
				// entries. A reply with no "data" array leaves the list empty.
				activity.companies.clear();
				JSONArray jsonarray = jsonobject.optJSONArray("data");
				if(jsonarray != null) {
					for(int i = 0; i < jsonarray.length(); i++) {
						JSONObject item = jsonarray.optJSONObject(i);
						MQCompanyInfo mqcompanyinfo = new MQCompanyInfo();
						mqcompanyinfo.setAdvertisePic(item.optString("advertisePic", ""));
						mqcompanyinfo.setId(item.optInt("id"));
						mqcompanyinfo.setAddress(item.optString("address", ""));
						mqcompanyinfo.setName(item.optString("name", ""));
						mqcompanyinfo.setField(item.optString("field", ""));
						mqcompanyinfo.setNature(item.optString("nature"));
						mqcompanyinfo.setCity(item.optString("city", ""));
						mqcompanyinfo.setScale(item.optString("scale", ""));
						mqcompanyinfo.setProfile(item.optString("profile", ""));
						// Dots in the label become hyphens, so "a.b" is stored as "a-b".
						mqcompanyinfo.setLabel(item.optString("label", "").replace('.', '-'));
						mqcompanyinfo.setIconUrl(item.optString("iconUrl", ""));
						mqcompanyinfo.setAttentionStatus(1);
						MQCompanyHRInfo mqcompanyhrinfo = new MQCompanyHRInfo();
						// The HR data comes from the same JSON element as the company; a missing
						// employNum becomes 0, and the introduction is read from "hrIntroduce".
						mqcompanyhrinfo.setEmployNum(item.optInt("employNum", 0));
						mqcompanyhrinfo.setLinkName(item.optString("linkName", ""));
						mqcompanyhrinfo.setIntroduce(item.optString("hrIntroduce", ""));
						mqcompanyinfo.setHrInfo(mqcompanyhrinfo);
						activity.companies.add(mqcompanyinfo);
					}

				}
			} else {
				s = jsonobject.optString("message");
			}
		} catch(JSONException jsonexception) {
			jsonexception.printStackTrace();
			s = "获取企业数据失败";
		} finally {
			if(!TextUtils.isEmpty(s))
				activity.showToastOnUiThread(s);
			// The adapter is refreshed after the toast in every reply path, including a parse
			// error.
			activity.adapter.notifyDataSetChanged();
			activity.dismissProgress();
		}
	}
}
