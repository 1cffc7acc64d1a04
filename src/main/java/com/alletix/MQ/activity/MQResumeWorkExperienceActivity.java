/*
 * Shows a read-only list of work-experience entries, passed in the launching intent under
 * "workExperience" and rendered by WorkExperienceAdapter. The screen title comes from the "title"
 * extra.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.WorkExperienceAdapter;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.entity.MQResumeWorkExperienceInfo;

import java.util.List;

/**
 * 工作经历列表页面
 *
 */
public class MQResumeWorkExperienceActivity extends MQActivitySupport {

    @ViewInject(R.id.activity_main_title)
    private TextView titleView;

    @ViewInject(R.id.mq_main_list)
    private ListView listView;

    private List<MQResumeWorkExperienceInfo> workExperienceList;

    private WorkExperienceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_main_list_layout);
        ViewUtils.inject(this);

        Intent data = getIntent();
        // The adapter is attached only when an intent exists; otherwise the list stays empty and a
        // lost-data toast is shown.
        if (data != null) {
            // A missing title extra yields null, which the TextView shows as empty text.
            titleView.setText(data.getStringExtra("title"));
            workExperienceList = data.getParcelableArrayListExtra("workExperience");

            // The list is null if the extra is missing, and the adapter receives it as is.
            adapter = new WorkExperienceAdapter(workExperienceList,this);
            listView.setAdapter(adapter);
        } else {
            showToastById(R.string.notice_lost_data_message);
        }
    }

    @OnClick ({ R.id.left_back_btn })
    private void onBackClicked(View view) {
        finish();
    }



}
