/*
 * Shows the user's favorited job postings in a refreshable list. loadData, the base class's hook,
 * runs loadRecords, which makes a synchronous JSON request and rebuilds the shared records list.
 * Each entry becomes a JobPostingInfo that also carries nested position, company and HR objects
 * built from the same JSON record. CollectionRecordAdapter draws its rows from that list. A server
 * message or a parse failure is shown as a toast once the request finishes.
 */
package com.alletix.MQ.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.appFramework.http.JsonHttpClient;
import com.alletix.MQ.core.activity.MQRefreshableListBaseActivity;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.entity.JobPostingInfo;
import com.alletix.MQ.entity.MQCompanyHRInfo;
import com.alletix.MQ.entity.MQCompanyInfo;
import com.alletix.MQ.entity.MQSimplePositionInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MQCollectionRecordsActivity extends MQRefreshableListBaseActivity {

    /**
     * Shared between loadRecords, which clears and refills it, and the adapter that draws it.
     */
    ArrayList<JobPostingInfo> records = new ArrayList<JobPostingInfo>();

    @Override
    public void onInitViews() {
        setupList();
    }

    @Override
    protected void loadData() {
        this.loadRecords();
    }

    @OnClick(R.id.left_back_btn)
    private void onBackClick(View view) {
        finish();
    }

    private void setupList() {
        getTitleView().setText(R.string.my_collection);
        setAdapter(new CollectionRecordAdapter());
        getListView().setOnItemClickListener(new CollectionRecordsItemClickListener(this));
    }

    private void loadRecords() {
        // An empty string means no error; the finally block shows a toast only when a message was
        // set.
        String errorMsg = "";
        try {
            JSONObject object = JsonHttpClient.requestJson(HttpRequest.HttpMethod.GET,
                    "http://203.0.113.12/mFavoriteServlet?action=mfavorite",
                    null);
            // optInt returns 0 for a missing errCode, so a reply without that key is also treated
            // as success.
            if (object.optInt("errCode") == 0) {
                JSONArray array = object.optJSONArray("data");
                // A missing "data" array leaves the previous records in place, because the list is
                // cleared only once an array is present.
                if (array != null) {
                    records.clear();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws if an element is not an object. That ends the loop,
                        // keeps the records built so far and reports a format error.
                        JSONObject jobRecord = array.getJSONObject(i);
                        JobPostingInfo jobInfo = new JobPostingInfo();
                        jobInfo.setId(jobRecord.optInt("id"));
                        jobInfo.setCity(jobRecord.optString("city", ""));
                        jobInfo.setIconUrl(jobRecord.optString("iconUrl", ""));
                        jobInfo.setName(jobRecord.optString("name", ""));
                        jobInfo.setCreateDate(jobRecord.optString("createDate", ""));
                        jobInfo.setPosition(jobRecord.optString("position", ""));
                        jobInfo.setSalary(jobRecord.optString("salary", ""));

                        MQSimplePositionInfo positionInfo = new MQSimplePositionInfo();
                        // Backslashes are stripped from the share link, so "a\/b" becomes "a/b".
                        positionInfo.setShareJobUrl(jobRecord.optString("shareJob", "").replace("\\", ""));
                        positionInfo.setDescription(jobRecord.optString("description", ""));
                        positionInfo.setId(jobRecord.optString("jobId", ""));
                        positionInfo.setPositionName(jobRecord.optString("position", ""));
                        positionInfo.setSalary(jobRecord.optString("salary", ""));
                        positionInfo.setCity(jobRecord.optString("workCity", ""));
                        positionInfo.setDate(jobRecord.optString("createDate", ""));
                        positionInfo.setApplyingStatus(jobRecord.optInt("applyStatus", 0));
                        // Every entry comes from the favorites list, so the favorite status is
                        // fixed at 1 rather than read.
                        positionInfo.setFavoriteStatus(1);

                        MQCompanyInfo company = new MQCompanyInfo();
                        company.setIconUrl(jobRecord.optString("iconUrl", ""));
                        company.setAdvertisePic(jobRecord.optString("advertisePic", ""));
                        // -2 matches none of 1, 0 or -1, so MQCompanyDetailActivity hides both
                        // attention buttons and disables its more button for companies opened from
                        // here.
                        company.setAttentionStatus(-2);
                        company.setCity(jobRecord.optString("city", ""));
                        company.setAddress(jobRecord.optString("address", ""));
                        company.setField(jobRecord.optString("field", ""));
                        company.setId(jobRecord.optInt("companyId", 0));
                        company.setName(jobRecord.optString("name", ""));
                        company.setNature(jobRecord.optString("nature", ""));
                        company.setScale(jobRecord.optString("scale", ""));
                        // MQCompanyDetailActivity splits labels on "-", so a label "a.b" becomes
                        // "a-b" and shows the two tags "a" and "b".
                        company.setLabel(jobRecord.optString("label", "").replace('.', '-'));

                        MQCompanyHRInfo hrInfo = new MQCompanyHRInfo();
                        hrInfo.setIntroduce(jobRecord.optString("hrIntroduce", ""));
                        hrInfo.setLinkName(jobRecord.optString("linkName", ""));
                        hrInfo.setEmployNum(jobRecord.optInt("employ", 0));
                        company.setHrInfo(hrInfo);

                        positionInfo.setCompany(company);

                        jobInfo.setPositionInfo(positionInfo);

                        records.add(jobInfo);
                    }
                }
            } else {
                errorMsg = object.optString("message");
            }
        } catch (JSONException e) {
            errorMsg = "获取数据格式错误";
            e.printStackTrace();
        } finally {
            if (!TextUtils.isEmpty(errorMsg)) {
                showToastOnUiThread(errorMsg);
            }
        }
    }

    private class CollectionRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records != null ? records.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return this.getRecord(position);
        }

        /**
         * Typed accessor shared by getItem and getView.
         */
        public JobPostingInfo getRecord(int position) {
            return records != null ? records.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only new rows inflate the layout and attach an injected holder; recycled rows reuse
            // the holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(MQCollectionRecordsActivity.this).inflate(
                        R.layout.mq_interview_record_item, parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            JobPostingInfo record = getRecord(position);
            // A relative icon path is prefixed with the server base. An empty path clears the
            // image so a recycled row does not keep the previous company's icon.
            if (!TextUtils.isEmpty(record.getIconUrl())) {
                String companyUrl = "http://203.0.113.12/" + record.getIconUrl();
                BitmapLoader.getInstance().displayImage(viewHolder.companyIcon, companyUrl);
            } else {
                viewHolder.companyIcon.setImageDrawable(null);
            }
            viewHolder.bottomTitle.setText(record.getName());
            // Joins three fields with dashes, for example position "Engineer", salary "10k" and
            // city "X" give "Engineer-10k-X".
            viewHolder.topTitle.setText(record.getPosition() + "-" + record.getSalary() + "-" + record.getCity());
            viewHolder.dateText.setText(record.getCreateDate());
            return convertView;
        }

        class ViewHolder {
            @ViewInject(value = R.id.iv_company_icon)
            ImageView companyIcon;
            @ViewInject(value = R.id.tv_top_title)
            TextView topTitle;
            @ViewInject(value = R.id.tv_bottom_title)
            TextView bottomTitle;
            @ViewInject(value = R.id.tv_date)
            TextView dateText;
        }
    }
}
