/*
 * Lists the companies of one group. onInitViews needs a groupId extra; with it, the screen is
 * titled with the group name, CompanyListAdapter is installed over the companies list along with a
 * click listener built from this activity, and the group id is posted to the server.
 * CompanyListCallback handles the reply. Without the extra the activity finishes at once.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.CompanyListAdapter;
import com.alletix.MQ.core.activity.MQListBaseActivity;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQCompanyInfo;

import java.util.ArrayList;

public class MQCircleCompanyListActivity extends MQListBaseActivity {

	private String groupName = null;
	private String groupId = null;
	CompanyListAdapter adapter;
	ArrayList<MQCompanyInfo> companies = new ArrayList<MQCompanyInfo>();
	
	@Override
	public void onInitViews() {
		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("groupId")){
			groupName = intent.getStringExtra("groupName");
			// The int extra becomes a string for the request; for example, 12 becomes "12".
			groupId = String.valueOf(intent.getIntExtra("groupId", 0));
			getTitleView().setText(groupName);
			adapter = new CompanyListAdapter(companies, this);
			getListView().setAdapter(adapter);
			getListView().setOnItemClickListener(new CompanyItemClickListener(this));
			loadCompanies();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Only calls super, so a new intent neither changes the title nor reloads the list.
		super.onNewIntent(intent);
	}

	/**
	 * 加载企业列表.
	 */
	private void loadCompanies() {
		showLoading(getString(R.string.data_is_loading));
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("groupId", groupId);
		// Unlike the friend lists, this request uses post instead of getWithParams.
		HttpHelper.post("http://203.0.113.10/mCompanyServlet?action=mdirCompany", params, new CompanyListCallback(this));
	}

	@OnClick(R.id.left_back_btn)
	private void handleClick(View view){
		finish();
	}
	
}
