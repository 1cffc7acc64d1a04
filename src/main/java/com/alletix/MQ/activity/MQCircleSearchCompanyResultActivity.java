/*
 * Shows companies found either by name or by field and city. onInitViews picks the search from the
 * intent, and "keywords" takes precedence over "field". Both searches send a GET request through
 * one shared CompanySearchCallback built with this activity, and row taps go to
 * CompanySearchItemClickListener.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.CompanyListAdapter;
import com.alletix.MQ.core.activity.MQListBaseActivity;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.entity.MQCompanyInfo;

import java.util.ArrayList;

/**
 * 职业圈查找单位结果Activity
 */
public class MQCircleSearchCompanyResultActivity extends MQListBaseActivity {

    ArrayList<MQCompanyInfo> companies = new ArrayList<MQCompanyInfo>();
    CompanyListAdapter adapter;
    /**
     * Single callback instance reused by both search methods.
     */
    private RequestCallBack<Object> callback = new CompanySearchCallback(this);

    @Override
    public void onInitViews() {
        adapter = new CompanyListAdapter(companies, this);
        getTitleView().setText("查找企业");
        getListView().setAdapter(adapter);
        getListView().setOnItemClickListener(new CompanySearchItemClickListener(this));
        Intent intent = getIntent();
        if (intent != null) {
            // With neither extra present, no search runs and the list stays empty.
            if (intent.hasExtra("keywords")) {
                String keywords = intent.getStringExtra("keywords");
                searchByCompany(keywords);
            } else if (intent.hasExtra("field")) {
                String field = intent.getStringExtra("field");
                // City is read without a presence check and URL-encoded together with the field.
                String city = intent.getStringExtra("city");
                searchByCombination(field, city);
            }
        }
    }

    // 根据公司名称搜索
    private void searchByCompany(String companyName) {
        showDataLoading();
        String url = "http://203.0.113.12/mCompanyServlet?action=mfindByCompany";
        RequestParams param = new RequestParams();
        param.addQueryStringParameter("companyName", HttpHelper.urlEncode(companyName));
        HttpHelper.getWithParams(url, param, callback);
    }

    // 根据行业和城市搜索
    private void searchByCombination(String field, String city) {
        showDataLoading();
        String url = "http://203.0.113.12/mCompanyServlet?action=mfindByCombination";
        RequestParams param = new RequestParams();
        param.addQueryStringParameter("field", HttpHelper.urlEncode(field));
        param.addQueryStringParameter("city", HttpHelper.urlEncode(city));
        HttpHelper.getWithParams(url, param, callback);
    }

    @OnClick(R.id.left_back_btn)
    private void onBackClick(View view) {
        finish();
    }
}
