/*
 * Shows a company passed as the "company" parcelable extra and lets the user follow or unfollow
 * it. onCreate maps the attention status to the visibility of the buttons, then fills the text
 * fields, logo, dash-separated tag grid and HR section. onClick handles the back, follow,
 * unfollow, address and more buttons. Unfollowing first shows a confirmation dialog built with
 * CompanyDetailConfirmListener, and cancelAttention sends the unfollow request. Follow and
 * unfollow requests send the company id and hand the reply to FollowCompanyCallback or
 * UnfollowCompanyCallback.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.alletix.MQ.entity.MQCompanyHRInfo;
import com.alletix.MQ.entity.MQCompanyInfo;

/**
 * 单位详情Activity
 */
public class MQCompanyDetailActivity extends MQActivitySupport {

    @ViewInject(R.id.activity_main_title)
    private TextView title;

    @ViewInject(value = R.id.right_other_btn)
    ImageButton moreButton;

    @ViewInject(value = R.id.tv_company_name)
    private TextView companyName;

    @ViewInject(value = R.id.tv_field_name)
    private TextView fieldName;

    @ViewInject(value = R.id.tv_company_detail)
    private TextView companyDetail;

    @ViewInject(value = R.id.tv_company_introduce)
    private TextView companyIntroduce;

    @ViewInject(value = R.id.iv_company_logo)
    private ImageView logo;

    @ViewInject(value = R.id.hr_info_layout)
    private LinearLayout hrInfoLayout;

    @ViewInject(value = R.id.tv_hr_info)
    private TextView hrInfo;

    @ViewInject(value = R.id.iv_level_tag)
    private ImageView levelTag;

    @ViewInject(value = R.id.tv_hr_detail)
    private TextView hrDetail;

    @ViewInject(value = R.id.gridview_company_tags)
    private GridView tagGrid;

    @ViewInject(value = R.id.tv_company_address)
    private TextView address;

    @ViewInject(value = R.id.btn_add_attention)
    Button addAttentionButton;

    @ViewInject(value = R.id.btn_cancel_attention)
    Button cancelAttentionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_company_detail_layout);
        ViewUtils.inject(this);
        // The more button is always shown; only its enabled state depends on the attention status.
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.more_position_selector);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("company")) {
            company = intent.getParcelableExtra("company");
        }
        if (company != null) {
            title.setText(company.getName());
            // Status 1 (followed) shows the cancel button and enables more. Status 0 or -1 shows
            // the add button and disables more. Any other value, such as the -2 set by the
            // favorites screen, hides both buttons.
            if (company.getAttentionStatus() == 1) {
                addAttentionButton.setVisibility(View.GONE);
                cancelAttentionButton.setVisibility(View.VISIBLE);
                moreButton.setEnabled(true);
            } else if (company.getAttentionStatus() == 0 || company.getAttentionStatus() == -1) {
                addAttentionButton.setVisibility(View.VISIBLE);
                cancelAttentionButton.setVisibility(View.GONE);
                moreButton.setEnabled(false);
            } else {
                addAttentionButton.setVisibility(View.GONE);
                cancelAttentionButton.setVisibility(View.GONE);
                moreButton.setEnabled(false);
            }
            companyName.setText(company.getName());
            fieldName.setText(company.getField());
            companyDetail.setText(company.getNature() + " " + company.getScale());
            companyIntroduce.setText(company.getProfile());
            address.setText(company.getAddress());
            // The logo is loaded only for a non-empty relative path, which is prefixed with the
            // server base.
            if (!TextUtils.isEmpty(company.getIconUrl())) {
                String advertiUrl = "http://203.0.113.12/" + company.getIconUrl();
                BitmapLoader.getInstance().displayImage(logo, advertiUrl);
            }
            // The label is split on "-": "a-b" gives two grid cells, and a label without dashes
            // gives one.
            String[] tags = company.getLabel().split("-");
            tagGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.mq_company_tag_item_layout,
                    R.id.tv_company_tag, tags));
            MQCompanyHRInfo hrInfo = company.getHrInfo();
            // Without HR info the whole HR layout is hidden. Otherwise the contact name is
            // followed by the employee count, as in "Name(3)".
            if (hrInfo != null) {
                this.hrInfo.setVisibility(View.VISIBLE);
                hrDetail.setVisibility(View.VISIBLE);
                this.hrInfo.setText(String.format("%s(%d)", hrInfo.getLinkName(), hrInfo.getEmployNum()));
                hrDetail.setText(hrInfo.getIntroduce());
            } else {
                hrInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set only from the intent. When it is absent, onCreate fills nothing, and the follow and
     * unfollow clicks do nothing.
     */
    MQCompanyInfo company;

    @OnClick({
            R.id.left_back_btn, R.id.btn_add_attention, R.id.btn_cancel_attention,
            R.id.tv_company_address, R.id.right_other_btn
    })
    private void onClick(View v) {
        if (v.getId() == R.id.left_back_btn) {
            finish();
        } else if (v.getId() == R.id.btn_add_attention) {
            if (company != null) {
                addAttention();
            }
        } else if (v.getId() == R.id.btn_cancel_attention) {
            if (company != null) {
                MQConfirmDialog
                        .newInstance(
                                getString(R.string.notice_cancel_attention_confirm_message),
                                getString(R.string.cancel), getString(R.string.confirm), MQConfirmDialog.MODE_MESSAGE, true,
                                new CompanyDetailConfirmListener(this))
                        .show(fragmentManager, "取消关注提示对话框");
            }
        } else if (v.getId() == R.id.right_other_btn) {
            // Reachable only while the more button is enabled, which onCreate allows only for
            // status 1.
            Intent intent = new Intent(this, MQPositionForCompanyActivity.class);
            intent.putExtra("company", company);
            this.openIntent(intent, false);
        } else if (v.getId() == R.id.tv_company_address) {
            Intent intent = new Intent(this, MQMapActivity.class);
            intent.putExtra("companyInfo", company);
            this.openIntent(intent, false);
        }
    }

    private void addAttention() {
        showDataLoading();
        // Status -1 uses the add action and 0 the re-add action; onCreate shows the add button
        // only for these two statuses.
        String url = null;
        if (company.getAttentionStatus() == -1) {
            url = "http://203.0.113.12//mAttentionServlet?action=maddAttention";
        } else if (company.getAttentionStatus() == 0) {
            url = "http://203.0.113.12//mAttentionServlet?action=magainAttention";
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("companyId", String.valueOf(company.getId()));
        HttpHelper.getWithParams(url, params, new FollowCompanyCallback(this));
    }

    /**
     * Package-private rather than private, so code outside this class can start the unfollow
     * request.
     */
    final void cancelAttention() {
        showDataLoading();
        String url = "http://203.0.113.12//mAttentionServlet?action=mcancelAttention";
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("companyId", String.valueOf(company.getId()));
        HttpHelper.getWithParams(url, params, new UnfollowCompanyCallback(this));
    }
}
