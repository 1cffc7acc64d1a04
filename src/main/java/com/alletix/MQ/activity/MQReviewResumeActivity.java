/*
 * Previews a resume in an expandable list: the MQZHNResumeInfo parcelable under "resumeInfo" is
 * handed to ResumeExpandableAdapter and shown in the ExpandableListView.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.ResumeExpandableAdapter;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.entity.MQZHNResumeInfo;

/**
 * 简历预览页面
 *
 */
public class MQReviewResumeActivity extends MQActivitySupport {

    private ResumeExpandableAdapter adapter;

    private MQZHNResumeInfo resumeInfo;

    @ViewInject(R.id.activity_main_title)
    private TextView titleView;

    @ViewInject(R.id.elv_main_content)
    private ExpandableListView expandableListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mq_expendable_list_layout);
        ViewUtils.inject(this);

        // 获得传递过来的简历信息
        Intent intent = getIntent();
        // Without the extra, neither the title nor an adapter is set, which leaves the list empty;
        // the back button still finishes the screen.
        if (intent != null && intent.hasExtra("resumeInfo")) {
            resumeInfo = intent.getParcelableExtra("resumeInfo");
            titleView.setText(R.string.resume_preview);
            // The adapter receives the parsed resume and this activity.
            adapter = new ResumeExpandableAdapter(resumeInfo,this);
            expandableListView.setAdapter(adapter);
        }
    }

    @OnClick ({ R.id.left_back_btn })
    private void onBackClicked(View view) {
        finish();
    }

}
