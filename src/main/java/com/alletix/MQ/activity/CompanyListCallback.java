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

	CompanyListCallback(MQCircleCompanyListActivity paramMQCircleCompanyListActivity)
	{
		super();
		activity = paramMQCircleCompanyListActivity;
	}

	@Override
	public void onFailure(HttpException e, String message)
	{
		activity.dismissProgress();
		activity.showToastOnUiThread(e.getLocalizedMessage());
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseinfo)
	{
		String s = "";

		try {

			JSONObject jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			if(jsonobject.optInt("errCode") == 0) {
				activity.companies.clear();
				JSONArray jsonarray = jsonobject.optJSONArray("data");
				if(jsonarray != null) {
					for(int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject1 = jsonarray.optJSONObject(i);
						MQCompanyInfo mqcompanyinfo = new MQCompanyInfo();
						mqcompanyinfo.setAdvertisePic(jsonobject1.optString("advertisePic", ""));
						mqcompanyinfo.setId(jsonobject1.optInt("id"));
						mqcompanyinfo.setAddress(jsonobject1.optString("address", ""));
						mqcompanyinfo.setName(jsonobject1.optString("name", ""));
						mqcompanyinfo.setField(jsonobject1.optString("field", ""));
						mqcompanyinfo.setNature(jsonobject1.optString("nature"));
						mqcompanyinfo.setCity(jsonobject1.optString("city", ""));
						mqcompanyinfo.setScale(jsonobject1.optString("scale", ""));
						mqcompanyinfo.setProfile(jsonobject1.optString("profile", ""));
						mqcompanyinfo.setLabel(jsonobject1.optString("label", "").replace('.', '-'));
						mqcompanyinfo.setIconUrl(jsonobject1.optString("iconUrl", ""));
						mqcompanyinfo.setAttentionStatus(1);
						MQCompanyHRInfo mqcompanyhrinfo = new MQCompanyHRInfo();
						mqcompanyhrinfo.setEmployNum(jsonobject1.optInt("employNum", 0));
						mqcompanyhrinfo.setLinkName(jsonobject1.optString("linkName", ""));
						mqcompanyhrinfo.setIntroduce(jsonobject1.optString("hrIntroduce", ""));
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
			activity.adapter.notifyDataSetChanged();
			activity.dismissProgress();
		}
	}
}
