/*
 * Shows a read-only list of education entries passed in the launching intent as a parcelable list
 * under "educationList", with an optional screen title from "title". An inner BaseAdapter reads
 * the activity's list and renders each entry through a view holder. A missing list simply shows no
 * rows.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.entity.MQResumeEducationInfo;

import java.util.List;

/**
 * 教育经历列表页面
 *
 */
public class MQResumeEducationActivity extends MQActivitySupport {

    @ViewInject(R.id.activity_main_title)
    private TextView titleView;

    @ViewInject(R.id.mq_main_list)
    private ListView listView;

    private List<MQResumeEducationInfo> educationList;
    private EducationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_main_list_layout);
        ViewUtils.inject(this);

        Intent data = getIntent();
        // The title is set only when supplied; otherwise the layout's own text stays.
        if (data != null && data.hasExtra("title")) {
            titleView.setText(data.getStringExtra("title"));
        }

        // Null when the extra is absent; the adapter treats that as an empty list.
        educationList = getIntent().getParcelableArrayListExtra(
                "educationList");

        adapter = new EducationAdapter();
        listView.setAdapter(adapter);
    }

    @OnClick ({R.id.left_back_btn })
    private void onBackClicked(View view) {
        finish();
    }

    /*** ListView数据适配器 */
    private class EducationAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getEducationItem(position);
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so getView is never asked for an item from it.
            return educationList != null ? educationList.size() : 0;
        }

        public MQResumeEducationInfo getEducationItem(int position) {
            return educationList != null ? educationList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return  position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EducationViewHolder holder;
            // Rows are inflated only when no recycled view is offered. Passing the parent with
            // attachToRoot false keeps the item layout's params without adding the row to the
            // parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(getBaseContext()).inflate(
                        R.layout.mq_resume_education_item_layout, parent, false);
                holder = new EducationViewHolder();
                // The holder's annotated fields are bound once per inflated row and kept as the
                // tag, so recycled rows skip the lookups.
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (EducationViewHolder) convertView.getTag();
            }
            MQResumeEducationInfo item = getEducationItem(position);
            holder.dateView.setText(item.getDuring());
            holder.collegeView.setText(item.getSchool());
            // Degree and education type are combined; e.g. degree "Bachelor" with type "Full-time"
            // shows "Bachelor(Full-time)", and a null value prints as "null".
            holder.natureView.setText(String.format("%s(%s)", item.getDegree(), item.getEducationType()));
            holder.majorView.setText(item.getMajor());
            return convertView;
        }

        class EducationViewHolder {
            @ViewInject(R.id.tv_date_peroid)
            TextView dateView;
            @ViewInject(R.id.tv_colledge_name)
            TextView collegeView;
            @ViewInject(R.id.tv_majority_name)
            TextView majorView;
            @ViewInject(R.id.tv_education_nature)
            TextView natureView;
        }

    }

}
