package com.alletix.MQ.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQCompanyHRInfo;
import com.alletix.MQ.entity.MQCompanyInfo;

import org.json.f;
import org.json.g;
import org.json.h;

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

			h jsonobject = HttpHelper.toJsonObject(responseinfo.result);
			if(jsonobject.n("errCode") == 0) {
				activity.companies.clear();
				f jsonarray = jsonobject.o("data");
				if(jsonarray != null) {
					for(int i = 0; i < jsonarray.a(); i++) {
						h jsonobject1 = jsonarray.o(i);
						MQCompanyInfo mqcompanyinfo = new MQCompanyInfo();
						mqcompanyinfo.setAdvertisePic(jsonobject1.a("advertisePic", ""));
						mqcompanyinfo.setId(jsonobject1.n("id"));
						mqcompanyinfo.setAddress(jsonobject1.a("address", ""));
						mqcompanyinfo.setName(jsonobject1.a("name", ""));
						mqcompanyinfo.setField(jsonobject1.a("field", ""));
						mqcompanyinfo.setNature(jsonobject1.r("nature"));
						mqcompanyinfo.setCity(jsonobject1.a("city", ""));
						mqcompanyinfo.setScale(jsonobject1.a("scale", ""));
						mqcompanyinfo.setProfile(jsonobject1.a("profile", ""));
						mqcompanyinfo.setLabel(jsonobject1.a("label", "").replace('.', '-'));
						mqcompanyinfo.setIconUrl(jsonobject1.a("iconUrl", ""));
						mqcompanyinfo.setType(1);
						MQCompanyHRInfo mqcompanyhrinfo = new MQCompanyHRInfo();
						mqcompanyhrinfo.setEmployNum(jsonobject1.a("employNum", 0));
						mqcompanyhrinfo.setLinkName(jsonobject1.a("linkName", ""));
						mqcompanyhrinfo.setHrIntroduce(jsonobject1.a("hrIntroduce", ""));
						mqcompanyinfo.setHrInfo(mqcompanyhrinfo);
						activity.companies.add(mqcompanyinfo);
					}

				}
			} else {
				s = jsonobject.r("message");
			}
		} catch(g jsonexception) {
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
