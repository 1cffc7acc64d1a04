/*
 * Displays an English resume summary. onCreate injects the views, and loadResume reads the resume
 * parcel from the "enResume" extra, loads the avatar, shows the completion rate and marks each of
 * eight sections as perfect or imperfect. onSectionClick opens a detail screen for a tapped
 * section only when that section has content. The label and whether a tap does anything therefore
 * follow the same emptiness checks. Text sections share a title-and-detail screen, while personal
 * info, work and education have their own screens.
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.entity.MQENGResumeInfo;

public class MQENResumeActivity extends MQActivitySupport {
    
    @ViewInject(R.id.activity_main_title)
    private TextView titleView;
    
    @ViewInject(R.id.right_other_btn)
    private ImageButton rightButton;
    
    @ViewInject(R.id.tv_resume_rate)
    private TextView rateView;
    
    @ViewInject(R.id.iv_user_icon)
    private ImageView avatarView;
    
    @ViewInject(R.id.personal_information_tag)
    private TextView personalTag;
    
    @ViewInject(R.id.evaluation_tag)
    private TextView evaluationTag;
    
    @ViewInject(R.id.work_experience_tag)
    private TextView workExperienceTag;
    
    @ViewInject(R.id.education_tag)
    private TextView educationTag;
    
    @ViewInject(R.id.program_experience_tag)
    private TextView programExperienceTag;
    
    @ViewInject(R.id.certificate_info_tag)
    private TextView certificateTag;
    
    @ViewInject(R.id.language_ability_tag)
    private TextView languageAbilityTag;
    
    @ViewInject(R.id.my_hobbies_tag)
    private TextView hobbiesTag;
    
    /**
     * Set once in loadResume. Every section click then reads it without checking for null.
     */
    private MQENGResumeInfo resumeInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mq_eng_resume_layout);
        ViewUtils.inject(this);
        
        titleView.setText(R.string.eng_my_resume);
        
        loadResume();
    }
    
    private void loadResume() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("enResume")) {
                resumeInfo = intent.getParcelableExtra("enResume");
            }
        }
        
        // The avatar is fetched only when an icon path exists. The path is appended to a fixed
        // server base, so a path "a/b.png" becomes that base followed by "a/b.png".
        if (!TextUtils.isEmpty(resumeInfo.getIconPath())) {
            String url = "http://203.0.113.10/"+resumeInfo.getIconPath();
            BitmapLoader.getInstance().displayImage(avatarView, url);
        }
        
        rateView.setText(resumeInfo.getResumeRate());
        // A text section counts as perfect when its string is non-empty. TextUtils.isEmpty treats
        // null and "" alike, so either one gives the imperfect label.
        if (!TextUtils.isEmpty(resumeInfo.getCertificateInfo())) {
            certificateTag.setText(R.string.eng_perfect);
        } else {
            certificateTag.setText(R.string.eng_imperfect);
        }
        
        if (!TextUtils.isEmpty(resumeInfo.getHobbies())) {
            hobbiesTag.setText(R.string.eng_perfect);
        } else {
            hobbiesTag.setText(R.string.eng_imperfect);
        }
        
        if (!TextUtils.isEmpty(resumeInfo.getLanguageAbility())) {
            languageAbilityTag.setText(R.string.eng_perfect);
        } else {
            languageAbilityTag.setText(R.string.eng_imperfect);
        }
        
        if (!TextUtils.isEmpty(resumeInfo.getSelfEvaluation())) {
            evaluationTag.setText(R.string.eng_perfect);
        } else {
            evaluationTag.setText(R.string.eng_imperfect);
        }
        
        // A list section needs a non-null list with at least one entry. An empty list gets the
        // imperfect label, just like a missing one.
        if (resumeInfo.getEducationList() != null && resumeInfo.getEducationList().size() > 0) {
            educationTag.setText(R.string.eng_perfect);
        } else {
            educationTag.setText(R.string.eng_imperfect);
        }
        
        // Personal info only has to be present; none of its fields are checked here.
        if (resumeInfo.getPersonalInfo() != null) {
            personalTag.setText(R.string.eng_perfect);
        } else {
            personalTag.setText(R.string.eng_imperfect);
        }
        
        if (!TextUtils.isEmpty(resumeInfo.getProgramExperience())) {
            programExperienceTag.setText(R.string.eng_perfect);
        } else {
            programExperienceTag.setText(R.string.eng_imperfect);
        }
        
        if (resumeInfo.getWorkExperienceList() != null && resumeInfo.getWorkExperienceList().size() > 0) {
            workExperienceTag.setText(R.string.eng_perfect);
        } else {
            workExperienceTag.setText(R.string.eng_imperfect);
        }
    }
    
    /**
     * One handler serves the back button and every section row, and the ids listed here decide
     * which taps reach it.
     */
    @OnClick({R.id.left_back_btn, R.id.personal_info_layout, R.id.evaluation_layout, R.id.certificate_info_layout, 
        R.id.work_experience_layout, R.id.education_layout, R.id.my_hobbies_layout, R.id.program_experience_layout,
        R.id.certificate_info_layout, R.id.language_ability_layout})
    private void onSectionClick(View v) {
        // Stays null for the back button, for unknown ids and for any section whose content is
        // empty, so nothing is launched in those cases.
        Intent intent = null;
        switch(v.getId()) {
        case R.id.left_back_btn:
            finish();
            break;
        case R.id.personal_info_layout:
            if (resumeInfo.getPersonalInfo() != null) {
                intent = new Intent(this, MQENGResumePersonalActivity.class);
                // The personal parcel is passed under "resumePerson", the key the personal screen
                // reads.
                intent.putExtra("resumePerson", resumeInfo.getPersonalInfo());
            }
            break;
        case R.id.evaluation_layout:
            if (!TextUtils.isEmpty(resumeInfo.getSelfEvaluation())) {
                // Every free-text section uses this one screen, told apart only by the "title" and
                // "detail" extras.
                intent = new Intent(this, MQShowTitleAndDetailActivity.class);
                intent.putExtra("title", getString(R.string.eng_self_evaluation_title));
                intent.putExtra("detail", resumeInfo.getSelfEvaluation());
            }
            break;
        case R.id.work_experience_layout:
            if (resumeInfo.getWorkExperienceList() != null && resumeInfo.getWorkExperienceList().size() > 0) {
                // Work and education open their own screens, which receive the whole list together
                // with a title.
                intent = new Intent(this, MQResumeWorkExperienceActivity.class);
                intent.putExtra("title", getString(R.string.eng_work_experience_title));
                intent.putExtra("workExperience", resumeInfo.getWorkExperienceList());
            }
            break;
        case R.id.education_layout:
            if (resumeInfo.getEducationList() != null && resumeInfo.getEducationList().size() > 0) {
                intent = new Intent(this, MQResumeEducationActivity.class);
                intent.putExtra("title", getString(R.string.eng_education_experience_title));
                intent.putExtra("educationList", resumeInfo.getEducationList());
            }
            break;
        case R.id.program_experience_layout:
            if (!TextUtils.isEmpty(resumeInfo.getProgramExperience())) {
                intent = new Intent(this, MQShowTitleAndDetailActivity.class);
                intent.putExtra("title", getString(R.string.eng_program_experience_title));
                intent.putExtra("detail", resumeInfo.getProgramExperience());
            }
            break;
        case R.id.certificate_info_layout:
            if (!TextUtils.isEmpty(resumeInfo.getCertificateInfo())) {
                intent = new Intent(this, MQShowTitleAndDetailActivity.class);
                intent.putExtra("title", getString(R.string.eng_certificate_info_title));
                intent.putExtra("detail", resumeInfo.getCertificateInfo());
            }
            break;
        case R.id.language_ability_layout:
            if (!TextUtils.isEmpty(resumeInfo.getLanguageAbility())) {
                intent = new Intent(this, MQShowTitleAndDetailActivity.class);
                intent.putExtra("title", getString(R.string.eng_language_ability_title));
                intent.putExtra("detail", resumeInfo.getLanguageAbility());
            }
            break;
        case R.id.my_hobbies_layout:
            if (!TextUtils.isEmpty(resumeInfo.getHobbies())) {
                intent = new Intent(this, MQShowTitleAndDetailActivity.class);
                intent.putExtra("title", getString(R.string.eng_my_hobbies_title));
                intent.putExtra("detail", resumeInfo.getHobbies());
            }
            break;
        default:
            break;
        }
        
        // A single launch point after the switch handles whichever section built an intent.
        if (intent != null) {
            openIntent(intent, false);
        }
    }
}
