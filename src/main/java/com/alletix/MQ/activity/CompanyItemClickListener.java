/*
 * Opens MQCompanyDetailActivity when a row of the company list is tapped. The chosen MQCompanyInfo
 * is passed as the "company" extra.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alletix.MQ.entity.MQCompanyInfo;

class CompanyItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final MQCircleCompanyListActivity activity;

    CompanyItemClickListener(MQCircleCompanyListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tap position indexes activity.companies directly. This list is the one
        // CompanyListCallback fills before it calls notifyDataSetChanged.
        MQCompanyInfo mqcompanyinfo = activity.companies.get(position);
        Intent intent = new Intent(activity, com.alletix.MQ.activity.MQCompanyDetailActivity.class);
        intent.putExtra("company", mqcompanyinfo);
        activity.openIntent(intent, false);
    }
}
