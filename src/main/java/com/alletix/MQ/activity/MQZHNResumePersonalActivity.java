/*
 * Displays the personal details of a resume in labelled text views with a gender icon. The details
 * arrive as a Parcelable MQResumePersonalInfo under "resumePerson", as sent by
 * MQZHNResumeActivity. Without that extra the views keep their layout contents, and the back
 * button finishes the screen.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.entity.MQResumePersonalInfo;

public class MQZHNResumePersonalActivity extends MQActivitySupport{
	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	
	@ViewInject(R.id.iv_sax_tag)
	private ImageView sexIcon;
	
	@ViewInject(R.id.tv_name)
	private TextView nameView;
	
	@ViewInject(R.id.tv_age)
	private TextView ageView;
	
	@ViewInject(R.id.tv_degree)
	private TextView degreeView;
	
	@ViewInject(R.id.tv_work_years)
	private TextView workYearsView;
	
	@ViewInject(R.id.tv_marry_status)
	private TextView marryStatusView;
	
	@ViewInject(R.id.tv_mobile_number)
	private TextView mobileView;
	
	@ViewInject(R.id.tv_email_address)
	private TextView emailView;
	
	@ViewInject(R.id.tv_city_name)
	private TextView cityView;
	
	@ViewInject(R.id.tv_salary)
	private TextView salaryView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mq_zhn_personal_info_layout);
		// Must run before any injected view is used, since titleView is null until then.
		ViewUtils.inject(this);
		titleView.setText(R.string.personal_information_title);
		
		loadPersonalInfo();
	}
	
	private void loadPersonalInfo(){
		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("resumePerson")){
			MQResumePersonalInfo personInfo = intent.getParcelableExtra("resumePerson");
			nameView.setText(personInfo.getName());
			// Converted to text because setText with an int would be taken as a string resource
			// id; an age of 0 shows "0".
			ageView.setText(String.valueOf(personInfo.getAge()));
			degreeView.setText(personInfo.getDegree());
			// Already carries its unit from parsing, such as "5年".
			workYearsView.setText(personInfo.getWorkingLife());
			marryStatusView.setText(personInfo.getMaritalStatus());
			mobileView.setText(personInfo.getMobile());
			emailView.setText(personInfo.getEmail());
			cityView.setText(personInfo.getResidency());
			salaryView.setText(personInfo.getCurrentSalary());
			// Gender is matched against the Chinese words for male and female; any other value,
			// including null, leaves the layout's default icon.
			if("男".equals(personInfo.getGender())){
				sexIcon.setImageResource(R.drawable.image_small_male_tag);
			}else if("女".equals(personInfo.getGender())){
				sexIcon.setImageResource(R.drawable.image_small_female_tag);
			}
		}		
	}
	
	@OnClick(R.id.left_back_btn)
	private void handleClick(View view){
		if(view.getId() == R.id.left_back_btn){
			finish();
		}
	}
	
}
