/*
 * Opens MQCompanyDetailActivity for the tapped search result, passing the MQCompanyInfo as the
 * "company" extra.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQCompanyInfo;

/**
 * 搜索结果列表项的点击事件监听类
 */
class CompanySearchItemClickListener implements AdapterView.OnItemClickListener {

	final MQCircleSearchCompanyResultActivity activity;

	CompanySearchItemClickListener(MQCircleSearchCompanyResultActivity mqSearchCompanyResultActivity) {
		activity = mqSearchCompanyResultActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 打开企业详情界面
		MQCompanyInfo company = activity.companies.get(position);
		Intent intent = new Intent(activity, MQCompanyDetailActivity.class);
		intent.putExtra("company", company);
		activity.openIntent(intent, false);
	}
}
