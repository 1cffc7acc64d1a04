/*
 * Shows the user's Chinese resume as a list of sections, each tagged complete or incomplete, and
 * opens a detail screen for a tapped section. onCreate binds the annotated views, sets up the
 * title and an English toggle button, then starts an HTTP GET whose reply goes to
 * ResumeLoadCallback along with this activity. parseCnResume and parseEnResume each turn a resume
 * JSON object into zhnResume or enResume and compute a completion score out of 100. refreshTags
 * reads zhnResume, so it needs parseCnResume to have run first, and handleClick ignores section
 * taps until resumeLoaded is true.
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
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.image.BitmapLoader;
import com.alletix.MQ.entity.MQENGResumeInfo;
import com.alletix.MQ.entity.MQResumeEducationInfo;
import com.alletix.MQ.entity.MQResumePersonalInfo;
import com.alletix.MQ.entity.MQResumeWorkExperienceInfo;
import com.alletix.MQ.entity.MQZHNResumeInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MQZHNResumeActivity extends MQActivitySupport {

	@ViewInject(R.id.activity_main_title)
	private TextView titleView;
	
	@ViewInject(R.id.right_other_btn)
	private ImageButton rightOtherBtn;
	
	@ViewInject(R.id.tv_resume_rate)
	private TextView resumeRateView;
	
	@ViewInject(R.id.iv_user_icon)
	private ImageView userIconView;
	
	@ViewInject(R.id.personal_information_tag)
	private TextView personalInfoTag;
	
	@ViewInject(R.id.evaluation_tag)
	private TextView evaluationTag;
	
	@ViewInject(R.id.work_experience_tag)
	private TextView workExperienceTag;
	
	@ViewInject(R.id.education_tag)
	private TextView educationTag;
	
	@ViewInject(R.id.program_experience_tag)
	private TextView programExperienceTag;
	
	@ViewInject(R.id.certificate_info_tag)
	private TextView certificateInfoTag;
	
	@ViewInject(R.id.language_ability_tag)
	private TextView languageAbilityTag;
	
	@ViewInject(R.id.my_hobbies_tag)
	private TextView hobbiesTag;
		
	/**
	 * Filled by parseCnResume and read by refreshTags and by every section tap; it is null until
	 * that parse runs.
	 */
	private MQZHNResumeInfo zhnResume;
	/**
	 * Filled by parseEnResume and only handed, whole, to the English resume screen.
	 */
	private MQENGResumeInfo enResume;
	/**
	 * Gate for every tap except back: while false, those taps show a reload toast and open
	 * nothing. It starts false and is only read in this class.
	 */
	boolean resumeLoaded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mq_zhn_resume_layout);
		// Fills every @ViewInject field, which is null before this call, so the call has to come
		// before the titleView and rightOtherBtn calls below.
		ViewUtils.inject(this);
		
		titleView.setText(R.string.my_resume);
		// The top-right button switches to the English resume; it is visible even before data
		// arrives, which is why its tap checks resumeLoaded.
		rightOtherBtn.setVisibility(View.VISIBLE);
		rightOtherBtn.setImageResource(R.drawable.btn_top_english_selector);
		
		loadResume();
	}
	
	private void loadResume(){
		// Shows the loading indicator; the request's outcome is left to ResumeLoadCallback, which
		// is given this activity to work on.
		showDataLoading();
		String url = "http://203.0.113.10/mResumeServlet?action=mresume";
		HttpHelper.get(url, new ResumeLoadCallback(this));
	}
	
	/**
	 * Builds enResume from the resume JSON, with English labels. Each section is optional: a
	 * missing object or array leaves that part unset or empty, and missing keys become "" or 0
	 * through optString and optInt. getJSONObject throws JSONException when an array entry is not
	 * an object, which is why the method declares it.
	 */
	void parseEnResume(JSONObject resumeTemp) throws JSONException{
		enResume = new MQENGResumeInfo();
		MQResumePersonalInfo perInfo = new MQResumePersonalInfo();
		JSONObject basicInfo = resumeTemp.optJSONObject("basicInfo");
		// Personal info and icon path are set only when basicInfo exists.
		if (basicInfo != null) {
			perInfo.setAge(basicInfo.optInt("age",0));
			perInfo.setDegree(basicInfo.optString("degree",""));
			perInfo.setEmail(basicInfo.optString("email",""));
			perInfo.setResidency(basicInfo.optString("residency",""));
			perInfo.setMaritalStatus(basicInfo.optString("maritalStatus",""));
			perInfo.setGender(basicInfo.optString("gender",""));
			perInfo.setName(basicInfo.optString("name", ""));
			perInfo.setMobile(basicInfo.optString("mobile",""));
			perInfo.setCurrentSalary(basicInfo.optString("currentSalary",""));
			// The unit is appended with no space, so a workingLife of 5 becomes "5years", and a
			// missing one gives just "years".
			perInfo.setWorkingLife(basicInfo.optString("workingLife","") + "years");			
			perInfo.setMajor(basicInfo.optString("major",""));
			perInfo.setCurrentPosition(basicInfo.optString("currentPosition",""));			
			perInfo.setPhoto(basicInfo.optString("photo", ""));
			enResume.setIconPath(basicInfo.optString("photo", ""));
			enResume.setPersonalInfo(perInfo);
		}
		
		JSONArray array = resumeTemp.optJSONArray("workExperience");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				MQResumeWorkExperienceInfo workExperience = new MQResumeWorkExperienceInfo();
				workExperience.setField(item.optString("field", ""));
				workExperience.setCompany(item.optString("company", ""));
				workExperience.setNature(item.optString("nature", ""));
				workExperience.setPosition(item.optString("position", ""));
				workExperience.setDuring(item.optString("during", ""));
				workExperience.setScale(item.optString("scale", ""));
				// subordinate is read as a number, so a missing or non-numeric value gives "0人".
				workExperience.setSubordinate(Integer.toString(item.optInt("subordinate", 0))+"人");
				workExperience.setSuperior(item.optString("superior", ""));
				workExperience.setDuty(item.optString("duty", ""));
				workExperience.setPerformance(item.optString("performance", ""));
				enResume.addWorkExperience(workExperience);
			}
		}
		
		JSONObject node = resumeTemp.optJSONObject("selfEvaluation");
		if(node != null){
			enResume.setSelfEvaluation(node.optString("selfEvaluation", ""));
		}
		
		// Each project adds four CRLF-terminated lines: period, name, description and duty. Two
		// projects give eight lines; no projects give an empty string, which costs the 5 project
		// points.
		StringBuilder projectBuilder = new StringBuilder();
		JSONArray projectArray = resumeTemp.optJSONArray("project");
		if (projectArray != null) {
			for (int i = 0; i < projectArray.length(); i++) {
				JSONObject item = projectArray.getJSONObject(i);
				String projStr = String.format("%s\r\nProject Name:%s\r\nDescription:%s\r\nDuty:%s\r\n", item.optString("during", ""),item.optString("item",""), item.optString("description",""), item.optString("duty",""));
				projectBuilder.append(projStr);
			}
		}
		enResume.setProgramExperience(projectBuilder.toString());
		
		node = resumeTemp.optJSONObject("hobby");
		if(node != null){
			enResume.setHobbies(node.optString("hobby", ""));
		}
		
		// One line per entry's ability text; an entry without one still adds a bare line break, so
		// the result is non-empty whenever the array has any entry.
		StringBuilder languageBuilder = new StringBuilder();
		JSONArray languageArray = resumeTemp.optJSONArray("language");
		if (languageArray != null) {
			for (int k = 0; k < languageArray.length(); k++) {
				JSONObject learnLanTemp = languageArray.getJSONObject(k);				
				String Str = String.format("%s\r\n", learnLanTemp.optString("ability",""));
				languageBuilder.append(Str);
			}
		}
		enResume.setLanguageAbility(languageBuilder.toString());
		
		array = resumeTemp.optJSONArray("education");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				MQResumeEducationInfo educationInfo = new MQResumeEducationInfo();
				educationInfo.setSchool(item.optString("school", ""));
				educationInfo.setDegree(item.optString("degree", ""));
				educationInfo.setDuring(item.optString("during",""));
				educationInfo.setMajor(item.optString("major",""));
				educationInfo.setEducationType(item.optString("educationType",""));
				enResume.addEducation(educationInfo);
			}
		}
		
		StringBuilder certificateBuilder = new StringBuilder();
		JSONArray certificateArray = resumeTemp.optJSONArray("certificate");
		if (certificateArray != null) {
			for (int k = 0; k < certificateArray.length(); k++) {
				JSONObject certificateTemp = certificateArray.getJSONObject(k);				
				// Date and certification are separated by two tabs and a space, one line per
				// certificate; as with languages, any entry makes the text non-empty.
				String Str = String.format("%s\t\t %s\r\n",certificateTemp.optString("date",""), certificateTemp.optString("certification",""));
				certificateBuilder.append(Str);
			}
		}
		enResume.setCertificateInfo(certificateBuilder.toString());		
		
		// completion score, the section weights add up to 100
		int score = 0;
		// Weights: personal 20, self evaluation 10, work 30, project 5, education 20, certificate
		// 5, language 5, hobbies 5. For example, personal info, one job and one school give
		// 20+30+20 = 70.
		if(enResume.getPersonalInfo() != null){
			score += 20;
		}
		if(!TextUtils.isEmpty(enResume.getSelfEvaluation())){
			score += 10;
		}
		if(enResume.getWorkExperienceList() != null && enResume.getWorkExperienceList().size() > 0){
			score += 30;
		}
		if(!TextUtils.isEmpty(enResume.getProgramExperience())){
			score += 5;
		}
		if(enResume.getEducationList() != null && enResume.getEducationList().size() > 0){
			score += 20;
		}
		if(!TextUtils.isEmpty(enResume.getCertificateInfo())){
			score += 5;
		}
		if(!TextUtils.isEmpty(enResume.getLanguageAbility())){
			score += 5;
		}
		if(!TextUtils.isEmpty(enResume.getHobbies())){
			score += 5;
		}
		// The percent sign is appended after formatting, so it needs no %% escape in the pattern;
		// a score of 70 gives "Resume Complation:70%".
		enResume.setResumeRate(String.format("Resume Complation:%d",score)+"%");
	}
	
	/**
	 * Chinese counterpart of parseEnResume, with the same keys and weights, filling zhnResume.
	 * Unlike the English version, basicInfo is used without a null check, so a reply lacking it
	 * throws NullPointerException rather than JSONException. Personal info is set on every run
	 * that gets past this point.
	 */
	void parseCnResume(JSONObject resumeTemp) throws JSONException{
		zhnResume = new MQZHNResumeInfo();
		MQResumePersonalInfo perInfo = new MQResumePersonalInfo();
		JSONObject basicInfo = resumeTemp.optJSONObject("basicInfo");
		perInfo.setAge(basicInfo.optInt("age",0));
		perInfo.setDegree(basicInfo.optString("degree",""));
		perInfo.setEmail(basicInfo.optString("email",""));
		perInfo.setResidency(basicInfo.optString("residency",""));
		perInfo.setMaritalStatus(basicInfo.optString("maritalStatus",""));
		perInfo.setGender(basicInfo.optString("gender",""));
		perInfo.setName(basicInfo.optString("name", ""));
		perInfo.setMobile(basicInfo.optString("mobile",""));
		perInfo.setCurrentSalary(basicInfo.optString("currentSalary",""));
		// 年 is appended, so a workingLife of 5 becomes "5年".
		perInfo.setWorkingLife(basicInfo.optString("workingLife","") + "年");			
		perInfo.setMajor(basicInfo.optString("major",""));
		perInfo.setCurrentPosition(basicInfo.optString("currentPosition",""));			
		perInfo.setPhoto(basicInfo.optString("photo", ""));
		zhnResume.setPhoto(basicInfo.optString("photo", ""));
		zhnResume.setPersonalInfo(perInfo);
		
		JSONArray array = resumeTemp.optJSONArray("workExperience");
		// The null test sits in the loop condition, so a missing workExperience array just skips
		// the loop.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			MQResumeWorkExperienceInfo workExperience = new MQResumeWorkExperienceInfo();
			workExperience.setField(item.optString("field", ""));
			workExperience.setCompany(item.optString("company", ""));
			workExperience.setNature(item.optString("nature", ""));
			workExperience.setPosition(item.optString("position", ""));
			workExperience.setDuring(item.optString("during", ""));
			workExperience.setScale(item.optString("scale", ""));
			workExperience.setSubordinate(Integer.toString(item.optInt("subordinate", 0))+"人");
			workExperience.setSuperior(item.optString("superior", ""));
			workExperience.setDuty(item.optString("duty", ""));
			workExperience.setPerformance(item.optString("performance", ""));				
			zhnResume.addWorkExperience(workExperience);
		}
		
		JSONObject node = resumeTemp.optJSONObject("selfEvaluation");
		if(node != null){
			zhnResume.setSelfEvaluation(node.optString("selfEvaluation", ""));
		}
		
		StringBuilder projectBuilder = new StringBuilder();
		JSONArray projectArray = resumeTemp.optJSONArray("project");
		if (projectArray != null) {
			for (int i = 0; i < projectArray.length(); i++) {
				JSONObject item = projectArray.getJSONObject(i);
				// Same four-line layout per project as the English version, with Chinese labels.
				String projStr = String.format("%s\r\n项目名:%s\r\n详细描述:%s\r\n职责:%s\r\n", item.optString("during", ""),item.optString("item",""), item.optString("description",""), item.optString("duty",""));
				projectBuilder.append(projStr);
			}
		}
		zhnResume.setProjectExperience(projectBuilder.toString());
		
		node = resumeTemp.optJSONObject("hobby");
		if(node != null){
			zhnResume.setHobby(node.optString("hobby", ""));
		}
		
		StringBuilder languageBuilder = new StringBuilder();
		JSONArray languageArray = resumeTemp.optJSONArray("language");
		if (languageArray != null) {
			for (int k = 0; k < languageArray.length(); k++) {
				JSONObject learnLanTemp = languageArray.getJSONObject(k);				
				String Str = String.format("%s\r\n", learnLanTemp.optString("ability",""));
				languageBuilder.append(Str);
			}
		}
		zhnResume.setLanguageAbility(languageBuilder.toString());
		
		array = resumeTemp.optJSONArray("education");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				MQResumeEducationInfo educationInfo = new MQResumeEducationInfo();
				educationInfo.setSchool(item.optString("school", ""));
				educationInfo.setDegree(item.optString("degree", ""));
				educationInfo.setDuring(item.optString("during",""));
				educationInfo.setMajor(item.optString("major",""));
				educationInfo.setEducationType(item.optString("educationType",""));
				zhnResume.addEducation(educationInfo);
			}
		}
		
		StringBuilder certificateBuilder = new StringBuilder();
		JSONArray certificateArray = resumeTemp.optJSONArray("certificate");
		if (certificateArray != null) {
			for (int k = 0; k < certificateArray.length(); k++) {
				JSONObject certificateTemp = certificateArray.getJSONObject(k);				
				// Unlike the English version, date and certification are separated by a single
				// tab.
				String Str = String.format("%s\t%s\r\n",certificateTemp.optString("date",""), certificateTemp.optString("certification",""));
				certificateBuilder.append(Str);
			}
		}
		zhnResume.setCertificate(certificateBuilder.toString());
		// completion score, the section weights add up to 100
		int score = 0;
		if(zhnResume.getPersonalInfo() != null){
			score += 20;
		}
		if(!TextUtils.isEmpty(zhnResume.getSelfEvaluation())){
			score += 10;
		}
		if(zhnResume.getWorkExperienceList() != null && zhnResume.getWorkExperienceList().size() > 0){
			score += 30;
		}
		if(!TextUtils.isEmpty(zhnResume.getProjectExperience())){
			score += 5;
		}
		if(zhnResume.getEducationList() != null && zhnResume.getEducationList().size() > 0){
			score += 20;
		}
		if(!TextUtils.isEmpty(zhnResume.getCertificate())){
			score += 5;
		}
		if(!TextUtils.isEmpty(zhnResume.getLanguageAbility())){
			score += 5;
		}
		if(!TextUtils.isEmpty(zhnResume.getHobby())){
			score += 5;
		}
		// Only a score strictly below 80 warns that the resume cannot be used to apply for
		// positions. Personal, work and education alone give 70 and warn; adding self evaluation
		// reaches 80 and does not.
		if(score < 80){
			showToastOnUiThread("你的简历完整度未达到80%,不能投递职位哦");
		}
		// Gives for example "简历完整度70%"; the percent sign is added outside the format pattern.
		zhnResume.setResumeRate(String.format("简历完整度%d",score)+"%");
	}
	
	/**
	 * Updates the icon, the completion text and the eight section tags from zhnResume, so it needs
	 * parseCnResume to have run first. Each tag uses the same test as the score, so a section that
	 * scored points also shows as perfect.
	 */
	final void refreshTags(){
		// The photo is a path relative to the server root; an empty one leaves the icon as it is.
		if(!TextUtils.isEmpty(zhnResume.getPhoto())){
			String url = "http://203.0.113.10/" + zhnResume.getPhoto();
			BitmapLoader.getInstance().displayImage(userIconView, url);
		}
		resumeRateView.setText(zhnResume.getResumeRate());
		if(!TextUtils.isEmpty(zhnResume.getCertificate())){
			certificateInfoTag.setText(R.string.perfect);
		}else{
			certificateInfoTag.setText(R.string.imperfect);
		}
		if(!TextUtils.isEmpty(zhnResume.getHobby())){
			hobbiesTag.setText(R.string.perfect);
		}else{
			hobbiesTag.setText(R.string.imperfect);
		}
		if(!TextUtils.isEmpty(zhnResume.getLanguageAbility())){
			languageAbilityTag.setText(R.string.perfect);
		}else{
			languageAbilityTag.setText(R.string.imperfect);
		}
		if(!TextUtils.isEmpty(zhnResume.getSelfEvaluation())){
			evaluationTag.setText(R.string.perfect);
		}else{
			evaluationTag.setText(R.string.imperfect);
		}
		if(zhnResume.getEducationList() != null && zhnResume.getEducationList().size() > 0){
			educationTag.setText(R.string.perfect);
		}else{
			educationTag.setText(R.string.imperfect);
		}
		if(zhnResume.getPersonalInfo() != null){
			personalInfoTag.setText(R.string.perfect);
		}else{
			personalInfoTag.setText(R.string.imperfect);
		}
		if(!TextUtils.isEmpty(zhnResume.getProjectExperience())){
			programExperienceTag.setText(R.string.perfect);
		}else{
			programExperienceTag.setText(R.string.imperfect);
		}
		if(zhnResume.getWorkExperienceList() != null && zhnResume.getWorkExperienceList().size() > 0){
			workExperienceTag.setText(R.string.perfect);
		}else{
			workExperienceTag.setText(R.string.imperfect);
		}		
	}
	
	/**
	 * Bound through the OnClick annotation when ViewUtils.inject runs in onCreate. Back always
	 * finishes, and every other id first requires resumeLoaded. Section cases build an intent only
	 * when that section has content, so tapping an empty section does nothing; the shared
	 * openIntent at the end opens whatever was built.
	 */
	@OnClick({R.id.left_back_btn,R.id.right_other_btn,R.id.icon_layout,R.id.personal_info_layout,R.id.evaluation_layout,R.id.work_experience_layout,
		R.id.education_layout,R.id.program_experience_layout,R.id.certificate_info_layout,R.id.language_ability_layout,R.id.my_hobbies_layout})
	private void handleClick(View view){
		Intent intent = null;
		switch (view.getId()) {
		case R.id.left_back_btn:
			finish();
			break;
		case R.id.right_other_btn:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			// The English screen gets enResume whole and is opened here directly, not through the
			// shared intent below.
			Intent enIntent = new Intent(MQZHNResumeActivity.this,MQENResumeActivity.class);
			enIntent.putExtra("enResume", enResume);
			openIntent(enIntent, false);
			break;
		case R.id.icon_layout:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			// The icon area opens a review of the whole Chinese resume, with no content check.
			intent = new Intent(MQZHNResumeActivity.this, MQReviewResumeActivity.class);
			intent.putExtra("resumeInfo", zhnResume);
			break;
		case R.id.personal_info_layout:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			// MQZHNResumePersonalActivity reads this extra under the same "resumePerson" key.
			if(zhnResume.getPersonalInfo() != null){
				intent = new Intent(MQZHNResumeActivity.this, MQZHNResumePersonalActivity.class);
				intent.putExtra("resumePerson", zhnResume.getPersonalInfo());
			}			
			break;
		case R.id.evaluation_layout:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			if(!TextUtils.isEmpty(zhnResume.getSelfEvaluation())){
				intent = new Intent(MQZHNResumeActivity.this, MQShowTitleAndDetailActivity.class);
				intent.putExtra("title", getString(R.string.self_evaluation_title));
				intent.putExtra("detail", zhnResume.getSelfEvaluation());
			}	
			break;
			
		case R.id.work_experience_layout:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			if(zhnResume.getWorkExperienceList() != null && zhnResume.getWorkExperienceList().size() > 0){
				intent = new Intent(MQZHNResumeActivity.this, MQResumeWorkExperienceActivity.class);
				intent.putExtra("title", getString(R.string.work_experience_title));
				intent.putExtra("workExperience", zhnResume.getWorkExperienceList());
			}
			break;
			
		case R.id.education_layout:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			if(zhnResume.getEducationList() != null && zhnResume.getEducationList().size() > 0){
				intent = new Intent(MQZHNResumeActivity.this, MQResumeEducationActivity.class);
				intent.putExtra("title", getString(R.string.education_experience_title));
				intent.putExtra("educationList", zhnResume.getEducationList());
			}
			break;
			
		case R.id.program_experience_layout:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			if(!TextUtils.isEmpty(zhnResume.getProjectExperience())){
				intent = new Intent(MQZHNResumeActivity.this, MQShowTitleAndDetailActivity.class);
				intent.putExtra("title", getString(R.string.program_experience_title));
				intent.putExtra("detail", zhnResume.getProjectExperience());
			}	
			break;
		case R.id.certificate_info_layout:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			if(!TextUtils.isEmpty(zhnResume.getCertificate())){
				intent = new Intent(MQZHNResumeActivity.this, MQShowTitleAndDetailActivity.class);
				intent.putExtra("title", getString(R.string.certificate_info_title));
				intent.putExtra("detail", zhnResume.getCertificate());
			}	
			break;
		case R.id.language_ability_layout:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			if(!TextUtils.isEmpty(zhnResume.getLanguageAbility())){
				intent = new Intent(MQZHNResumeActivity.this, MQShowTitleAndDetailActivity.class);
				intent.putExtra("title", getString(R.string.language_ability_title));
				intent.putExtra("detail", zhnResume.getLanguageAbility());
			}	
			break;
		case R.id.my_hobbies_layout:
			if(!resumeLoaded){
				showToastOnUiThread("简历数据加载失败,请刷新后重试");
				return;
			}
			if(!TextUtils.isEmpty(zhnResume.getHobby())){
				intent = new Intent(MQZHNResumeActivity.this, MQShowTitleAndDetailActivity.class);
				intent.putExtra("title", getString(R.string.my_hobbies_title));
				intent.putExtra("detail", zhnResume.getHobby());
			}	
			break;
		default:
			break;
		}
		// Null when back was pressed, the id is unknown, or the tapped section is empty.
		if(intent != null){
			openIntent(intent, false);
		}
	}
}
