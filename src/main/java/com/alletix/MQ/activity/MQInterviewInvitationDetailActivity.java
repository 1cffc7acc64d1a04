/*
 * Shows one interview invitation handed over in the launching intent and lets the user accept it.
 * onCreate reads the parcelable "invitation" extra, hides the accept button once the invitation is
 * accepted, and fills the header, logo, company, position, schedule and contact views from it.
 * Tapping accept sends the invitation id in a GET request whose reply goes to
 * InterviewAcceptCallback; tapping back finishes the screen.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.entity.MQInterviewInvitationInfo;

public class MQInterviewInvitationDetailActivity extends MQActivitySupport {

	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	@ViewInject(R.id.btn_accept)
	ImageButton acceptButton;

	@ViewInject(R.id.iv_company_logo) private ImageView companyLogo;
	@ViewInject(R.id.tv_company_name) private TextView companyName;
	@ViewInject(R.id.tv_field_name) private TextView fieldName;
	@ViewInject(R.id.tv_company_detail) private TextView companyDetail;
	
	@ViewInject(R.id.tv_position_name) private TextView positionName;
	@ViewInject(R.id.tv_position_salary) private TextView positionSalary;
	
	@ViewInject(R.id.tv_interview_date) private TextView interviewDate;
	@ViewInject(R.id.tv_address) private TextView address;
	
	@ViewInject(R.id.tv_person_name) private TextView contactName;
	@ViewInject(R.id.tv_telephone) private TextView telephone;
	@ViewInject(R.id.tv_remark) private TextView remark;
	
	/**
	 * Set only in onCreate from the "invitation" extra and null when that extra is absent, which
	 * is why onClick checks it before accepting.
	 */
	MQInterviewInvitationInfo invitation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mq_interview_invitation_detail_layout);
		ViewUtils.inject(this);
		
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("invitation")) {
				invitation = intent.getParcelableExtra("invitation");
				if (invitation.isAccepted()) {
					acceptButton.setVisibility(View.GONE);
				} else {
					acceptButton.setVisibility(View.VISIBLE);
				}
				titleView.setText(invitation.getCompanyName());
				// The logo is fetched only when a relative icon path exists; the path is appended
				// to the server base address.
				if (!TextUtils.isEmpty(invitation.getIconUrl())) {
					String icon = "http://203.0.113.12/" + invitation.getIconUrl();
					BitmapLoader.getInstance().displayImage(companyLogo, icon);
				}
				
				address.setText(invitation.getAddress());
				// Nature and scale share one line, separated by a tab character.
				companyDetail.setText(invitation.getNature()+"	"+invitation.getScale());
				fieldName.setText(invitation.getField());
				companyName.setText(invitation.getCompanyName());
				interviewDate.setText(invitation.getInterviewDate() +" "+invitation.getInterviewTime());
				
				contactName.setText(invitation.getContactName());
				positionName.setText(invitation.getPosition());
				positionSalary.setText(invitation.getSalary());
				telephone.setText(invitation.getTelephone());
				remark.setText(invitation.getRemark());
			}
		}
	}
	
	/**
	 * Shows the loading indicator first, then sends the invitation id as the "interviewId" query
	 * parameter; the reply is handled by InterviewAcceptCallback, which receives this activity.
	 */
	private void acceptInvitation() {
		showDataLoading();
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("interviewId",
				String.valueOf(invitation.getInvitationId()));

		HttpHelper.getWithParams(
				"http://203.0.113.12/mInterviewServlet?action=maccept",
				params, new InterviewAcceptCallback(this));
	}
	
	/**
	 * Bound by xUtils after ViewUtils.inject in onCreate; one handler serves both buttons and
	 * tells them apart by view id.
	 */
	@OnClick({R.id.left_back_btn, R.id.btn_accept})
	private void onClick(View view) {
		if (view.getId() == R.id.left_back_btn) {
			finish();
		} else if (view.getId() == R.id.btn_accept) {
			if (invitation == null) {
				return;
			}
			acceptInvitation();
		}
	}

}
