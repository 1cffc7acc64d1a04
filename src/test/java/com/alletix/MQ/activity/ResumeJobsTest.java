/*
 * Robolectric tests for the Chinese and English resume screens, the screens their sections open,
 * and the resume preview. Two tests start the server and log in as ME, then wait for the Chinese
 * resume's reply before doing anything else. The third clears the session key so the server
 * refuses the resume. The helpers tap a view, check which screen was asked for, and build that
 * screen from the same intent so its extras carry over. Sections that only show text are read from
 * the intent extra instead of opening a screen.
 */
package com.alletix.MQ.activity;

import static com.alletix.MQ.AppTestSupport.text;
import static com.alletix.MQ.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alletix.MQ.AppTestSupport;
import com.alletix.MQ.R;
import com.alletix.MQ.core.http.HttpHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My resume, Chinese and English, with the screens its sections open and its preview, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {

    /**
     * The phone number logged in with, and also the mobile number expected on the personal screen.
     */
    private static final String ME = "13900000012";

    /**
     * Each pair is a section's clickable layout and the tag view that shows whether it is filled
     * in; the Chinese and English screens use the same ids.
     */
    private static final int[][] SECTIONS = {
            {R.id.personal_info_layout, R.id.personal_information_tag}, {R.id.evaluation_layout, R.id.evaluation_tag},
            {R.id.work_experience_layout, R.id.work_experience_tag}, {R.id.education_layout, R.id.education_tag},
            {R.id.program_experience_layout, R.id.program_experience_tag},
            {R.id.certificate_info_layout, R.id.certificate_info_tag},
            {R.id.language_ability_layout, R.id.language_ability_tag}, {R.id.my_hobbies_layout, R.id.my_hobbies_tag}};

    @Test
    public void chineseResumeShowsItsSectionsTheirDetailsAndThePreview() throws Exception {
        AppTestSupport.server();
        AppTestSupport.logIn(ME, "pwd123");
        MQZHNResumeActivity resume = openLoadedResume();
        assertEquals("简历完整度100%", text(resume, R.id.tv_resume_rate));
        for (int[] section : SECTIONS) {
            assertEquals("已完善", text(resume, section[1]));
        }

        Activity personal = open(resume, R.id.personal_info_layout, MQZHNResumePersonalActivity.class);
        assertEquals("张伟", text(personal, R.id.tv_name));
        assertEquals("3年", text(personal, R.id.tv_work_years));
        assertEquals(ME, text(personal, R.id.tv_mobile_number));
        assertEquals(R.drawable.image_small_male_tag, drawableId(personal, R.id.iv_sax_tag));

        Activity works = open(resume, R.id.work_experience_layout, MQResumeWorkExperienceActivity.class);
        assertEquals("工作经历", text(works, R.id.activity_main_title));
        assertEquals("北方软件有限公司", rowText(works, R.id.tv_company));
        assertEquals("2人", rowText(works, R.id.tv_down_team));

        Activity educations = open(resume, R.id.education_layout, MQResumeEducationActivity.class);
        assertEquals("北方大学", rowText(educations, R.id.tv_colledge_name));
        assertEquals("本科(统招)", rowText(educations, R.id.tv_education_nature));

        Activity project = open(resume, R.id.program_experience_layout, MQShowTitleAndDetailActivity.class);
        assertEquals("项目经验", text(project, R.id.activity_main_title));
        assertTrue(text(project, R.id.tv_main_text).contains("项目名:移动办公客户端"));
        // The certificate text has tab-separated fields; field 1, trimmed, is the certificate
        // name.
        assertEquals("英语六级证书", detail(resume, R.id.certificate_info_layout).split("\t")[1].trim());
        assertEquals("英语六级", detail(resume, R.id.language_ability_layout).trim());
        assertEquals("篮球,阅读", detail(resume, R.id.my_hobbies_layout));
        assertEquals("做事认真,善于沟通。", detail(resume, R.id.evaluation_layout));

        // the header (photo and completeness) opens the preview of the whole resume
        Activity preview = open(resume, R.id.icon_layout, MQReviewResumeActivity.class);
        assertEquals("简历预览", text(preview, R.id.activity_main_title));
        ExpandableListView groups = (ExpandableListView) preview.findViewById(R.id.elv_main_content);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // The preview has one group per section, in the same order as SECTIONS: 0 personal, 2
        // work, 3 education, 4 project.
        assertEquals(8, adapter.getGroupCount());
        assertEquals("男 | 本科 | 计算机科学与技术", childText(groups, 0, R.id.tv_sax));
        assertEquals("北方软件有限公司", childText(groups, 2, R.id.tv_company));
        assertEquals("北方大学", childText(groups, 3, R.id.tv_colledge_name));
        assertTrue(childText(groups, 4, R.id.tv_content).contains("移动办公客户端"));

        // a new user's resume, with no work experience yet, is read too
        resume.parseCnResume(new JSONObject("{\"basicInfo\":{\"name\":\"李明\"}}"));
        resume.refreshTags();
        assertEquals("未完善", text(resume, R.id.work_experience_tag));
    }

    @Test
    public void englishResumeShowsItsProjectsAndPersonalInformation() {
        AppTestSupport.server();
        AppTestSupport.logIn(ME, "pwd123");
        MQZHNResumeActivity resume = openLoadedResume();
        // On the Chinese resume, right_other_btn opens the English resume.
        MQENResumeActivity english = (MQENResumeActivity) open(resume, R.id.right_other_btn, MQENResumeActivity.class);
        assertEquals("Resume Complation:100%", text(english, R.id.tv_resume_rate));
        for (int[] section : SECTIONS) {
            assertEquals("Complete", text(english, section[1]));
        }
        assertTrue(detail(english, R.id.program_experience_layout).contains("Project Name:Mobile office client"));
        assertTrue(detail(english, R.id.certificate_info_layout).contains("CET-6 certificate"));

        Activity personal = open(english, R.id.personal_info_layout, MQENGResumePersonalActivity.class);
        assertEquals("Personal Information", text(personal, R.id.activity_main_title));
        assertEquals("Zhang Wei", text(personal, R.id.tv_name));
        assertEquals("Bachelor", text(personal, R.id.tv_education_level));
        assertEquals("3years", text(personal, R.id.tv_work_years));
        assertEquals("Beijing", text(personal, R.id.tv_city));
        assertEquals(R.drawable.men_icon, drawableId(personal, R.id.iv_sax_tag));
    }

    @Test
    public void resumeRefusedByTheServerOpensNoSection() {
        AppTestSupport.server();
        // An empty session key makes the server refuse the resume, so it never loads.
        HttpHelper.setSessionKey("");
        MQZHNResumeActivity resume = Robolectric.buildActivity(MQZHNResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MQZHNResumeActivity.class)).setup().get();
        waitFor(() -> "无简历数据,快去完善吧".equals(ShadowToast.getTextOfLatestToast()));
        resume.findViewById(R.id.personal_info_layout).performClick();
        // With no data loaded, a section tap shows a toast instead of opening a screen, and the
        // English button starts nothing.
        assertEquals("简历数据加载失败,请刷新后重试", ShadowToast.getTextOfLatestToast());
        resume.findViewById(R.id.right_other_btn).performClick();
        assertNull(shadowOf(resume).getNextStartedActivity());
    }

    /** The resume as the Me tab opens it, once its reply is shown. */
    private static MQZHNResumeActivity openLoadedResume() {
        final MQZHNResumeActivity resume = Robolectric.buildActivity(MQZHNResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MQZHNResumeActivity.class)).setup().get();
        // The completeness text is empty until the reply has been shown, so a non-empty value
        // marks the screen as loaded.
        waitFor(() -> text(resume, R.id.tv_resume_rate).length() > 0);
        return resume;
    }

    /** Taps a view of the screen and starts the screen it asks for. */
    private static Activity open(Activity from, int viewId, Class<? extends Activity> expected) {
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the intent the tap produced, so the new screen receives the same extras.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps a text section and returns the text it hands to MQShowTitleAndDetailActivity. */
    private static String detail(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MQShowTitleAndDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Reads the text from the intent rather than starting the screen.
        return intent.getStringExtra(MQShowTitleAndDetailActivity.EXTRA_DETAIL);
    }

    private static int drawableId(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String rowText(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(R.id.mq_main_list);
        // Each of these lists is expected to hold exactly one row, and that row is built with a
        // null convertView.
        assertEquals(1, list.getAdapter().getCount());
        return text(list.getAdapter().getView(0, null, list), id);
    }

    private static String childText(ExpandableListView groups, int group, int id) {
        // Reads child 0 of the given group, built without a recycled view.
        return text(groups.getExpandableListAdapter().getChildView(group, 0, false, null, groups), id);
    }
}
