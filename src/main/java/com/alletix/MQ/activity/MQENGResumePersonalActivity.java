/*
 * Shows one resume's personal details, read from a parcelable extra under "resumePerson". onCreate
 * inflates the layout, binds the annotated views through xUtils injection, sets the title and then
 * fills each text field and the gender icon from the parcel. The back button closes the screen.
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

public class MQENGResumePersonalActivity extends MQActivitySupport {
    
    @ViewInject(R.id.activity_main_title)
    private TextView titleView;
    
    @ViewInject(R.id.iv_sax_tag)
    private ImageView genderIcon;
    
    @ViewInject(R.id.tv_name)
    private TextView nameView;
    
    @ViewInject(R.id.tv_age)
    private TextView ageView;
    
    @ViewInject(R.id.tv_education_level)
    private TextView educationView;
    
    @ViewInject(R.id.tv_work_years)
    private TextView workYearsView;
    
    @ViewInject(R.id.tv_marry_status)
    private TextView marryStatusView;
    
    @ViewInject(R.id.tv_tel)
    private TextView telView;
    
    @ViewInject(R.id.tv_email)
    private TextView emailView;
    
    @ViewInject(R.id.tv_city)
    private TextView cityView;
    
    @ViewInject(R.id.tv_salary)
    private TextView salaryView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_eng_personal_info_layout);
        // Injection must come after setContentView, because the annotated fields are looked up in
        // the layout just inflated; without it every view field stays null.
        ViewUtils.inject(this);
        
        titleView.setText(R.string.eng_personal_information_title);
        
        loadPersonalInfo();
    }
    
    private void loadPersonalInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent or this extra is missing, every field keeps its layout default and
            // nothing fails.
            MQResumePersonalInfo personalInfo = intent.getParcelableExtra("resumePerson");
            if (personalInfo != null) {
                nameView.setText(personalInfo.getName());
                // Appending an empty string turns the age into a String, so setText gets text
                // rather than treating a numeric value as a resource id.
                ageView.setText(personalInfo.getAge()+"");
                educationView.setText(personalInfo.getDegree());
                workYearsView.setText(personalInfo.getWorkingLife());
                marryStatusView.setText(personalInfo.getMaritalStatus());
                telView.setText(personalInfo.getMobile());
                emailView.setText(personalInfo.getEmail());
                cityView.setText(personalInfo.getResidency());
                salaryView.setText(personalInfo.getCurrentSalary());
                // The gender is compared with the Chinese words for male and female. Any other
                // value, null included, leaves the icon from the layout unchanged, because the
                // literal is on the left of equals.
                if ("男".equals(personalInfo.getGender())) {
                    genderIcon.setImageResource(R.drawable.men_icon);
                } else if ("女".equals(personalInfo.getGender())) {
                    genderIcon.setImageResource(R.drawable.women_icon);
                }
            }
        }
    }
    
    @OnClick(R.id.left_back_btn)
    private void onBackClick(View v) {
        if (v.getId() == R.id.left_back_btn) {
            finish();
        }
    }
}
