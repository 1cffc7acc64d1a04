/*
 * Shows one résumé as an expandable list of eight fixed sections: personal information,
 * self-evaluation, work experience, education, project experience, certificates, language ability
 * and hobbies, at group positions 0 to 7. Each method maps a group position to its section through
 * its own if-chain, so the numbers in getGroupTitle, getChild, getChildrenCount and getChildView
 * must stay in step. The work and education sections hold one child row per list entry, and every
 * other section has a single child. Child rows pick their layout by group and read the résumé
 * directly, while group rows reuse convertView and only swap the title and the indicator.
 */
package com.alletix.MQ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletix.MQ.R;
import com.alletix.MQ.entity.MQResumeEducationInfo;
import com.alletix.MQ.entity.MQResumePersonalInfo;
import com.alletix.MQ.entity.MQResumeWorkExperienceInfo;
import com.alletix.MQ.entity.MQZHNResumeInfo;

public class ResumeExpandableAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Loads the title strings and inflates every row layout.
	 */
	private Context context;
	/**
	 * Holds all section data. No method copies from it, so each call reads the résumé's current
	 * values.
	 */
	private MQZHNResumeInfo resume;
	
	
	
	
	/**
	 * The group item is its localized title, so callers get a String, or null for a position
	 * outside 0 to 7.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	/**
	 * Both arguments are stored as given. The résumé must be non-null before the list asks for
	 * children or views, since those calls dereference it without a check.
	 */
	public ResumeExpandableAdapter(MQZHNResumeInfo resume,Context context) {
		this.resume = resume;
		this.context = context;
		
	}
	/**
	 * Fixed at eight to match the positions 0 to 7 handled in getGroupTitle, getChild and
	 * getChildView, so changing the set of sections means changing all of them.
	 */
	@Override
	public int getGroupCount() {
		return 8;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Sections other than work and education show exactly one child row.
		int childSize = 1;
		
		// For work and education the count is the list size. For example, three work entries give
		// group 2 three children, and an empty list gives it none. getChildView uses childPos as
		// the index into the same list.
		if (groupPosition == 2) {
			childSize = resume.getWorkExperienceList().size();
		} else if(groupPosition == 3) {
			childSize = resume.getEducationList().size();
		} 
		
		return childSize;
	}
	
	public String getGroupTitle(int groupPosition){
		// Stays null for any position outside 0 to 7.
		String title = null;
		if (groupPosition == 0) {
			title = context.getString(R.string.personal_information_title);
		} else if(groupPosition == 1) {
			title =  context.getString(R.string.self_evaluation_title);
		} else if(groupPosition == 2) {
			title = context.getString(R.string.work_experience_title);
		} else if(groupPosition == 3) {
			title = context.getString(R.string.education_experience_title);
		} else if(groupPosition == 4) {
			title = context.getString(R.string.program_experience_title);
		} else if(groupPosition == 5) {
			title = context.getString(R.string.certificate_info_title);
		} else if(groupPosition == 6) {
			 title = context.getString(R.string.language_ability_title);
		} else if(groupPosition == 7) {
			 title = context.getString(R.string.my_hobbies_title);
		}
		return title;
	}

	/**
	 * childPosition is ignored here. Each group returns its whole section value, which for groups
	 * 2 and 3 is the full list. getChildView uses this for the single-text groups and casts the
	 * result to String.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object child = null;
		if (groupPosition == 0) {
			child = resume.getPersonalInfo();
		} else if(groupPosition == 1) {
			child = resume.getSelfEvaluation();
		} else if(groupPosition == 2) {
			child = resume.getWorkExperienceList();
		} else if(groupPosition == 3) {
			child = resume.getEducationList();
		} else if(groupPosition == 4) {
			child = resume.getProjectExperience();
		} else if(groupPosition == 5) {
			child = resume.getCertificate();
		} else if(groupPosition == 6) {
			child = resume.getLanguageAbility();
		} else if(groupPosition == 7) {
			child = resume.getHobby();
		}
		return child;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
		// Every group uses the same layout, so a recycled row is reused as is. The title and the
		// indicator are set on each call, so no earlier state survives.
		convertView = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.mq_review_resume_group_item, parent, false);
		ImageView indicate = (ImageView) convertView.findViewById(R.id.iv_group_indicate);
		TextView title = (TextView) convertView.findViewById(R.id.tv_group_title);
		title.setText(getGroupTitle(groupPos));
		
		 // An expanded group shows the down indicator and a collapsed one shows the up indicator.
		 if (isExpanded) { 
             indicate.setImageResource(R.drawable.item_down_indicate_selector);
		 } else {
			 indicate.setImageResource(R.drawable.item_up_indicate_selector);
		 }
		return convertView;
	}

	@Override
	public View getChildView(int groupPos, int childPos,boolean isLastChild, View convertView, ViewGroup parent) {
		 // Each call inflates a new row and leaves convertView unused. The layout is chosen by
		 // group: personal details, work entry, education entry, or plain text for the rest.
		 if (groupPos == 0) {
			 convertView = LayoutInflater.from(context).inflate(R.layout.mq_review_person_item, parent, false);
			 TextView name  = (TextView) convertView.findViewById(R.id.tv_name);
			 TextView sax = (TextView) convertView.findViewById(R.id.tv_sax);
			 TextView age = (TextView) convertView.findViewById(R.id.tv_age);
			 
			 TextView workYears = (TextView) convertView.findViewById(R.id.tv_work_years);
			 TextView locationCity = (TextView) convertView.findViewById(R.id.tv_local_city);
			 TextView phone = (TextView) convertView.findViewById(R.id.tv_telephone);
			 
			 TextView email = (TextView) convertView.findViewById(R.id.tv_email);
			 TextView salary = (TextView) convertView.findViewById(R.id.tv_salary);
			 
			 // Group 0 has a single child, so the personal info is read directly, without
			 // childPos.
			 MQResumePersonalInfo personalInfo = resume.getPersonalInfo();
			 name.setText(personalInfo.getName());
			 // Joins gender, degree and major with " | ", e.g. "男 | 本科 | 计算机".
			 sax.setText(personalInfo.getGender() +" | "+personalInfo.getDegree()+" | "+personalInfo.getMajor());
			 email.setText(personalInfo.getEmail());
			 locationCity.setText(personalInfo.getResidency());
			 workYears.setText(personalInfo.getWorkingLife());
			 // The age is shown with the suffix appended, e.g. age 28 becomes "28岁".
			 age.setText(personalInfo.getAge()+"岁");
			 salary.setText(personalInfo.getCurrentSalary());
			 phone.setText(personalInfo.getMobile());
			 
		 } else if(groupPos == 2) {
			 // Work rows use the same layout, view ids and getters as the view holder in
			 // WorkExperienceAdapter.
			 convertView = LayoutInflater.from(context).inflate(R.layout.mq_resume_work_experience_item, parent, false);
			 TextView period = (TextView) convertView.findViewById(R.id.tv_work_peroid);
			 TextView company = (TextView) convertView.findViewById(R.id.tv_company);
			 TextView position = (TextView) convertView.findViewById(R.id.tv_position);
			 
			 TextView field = (TextView) convertView.findViewById(R.id.tv_field);
			 TextView nature = (TextView) convertView.findViewById(R.id.tv_nature);
			 TextView companySize = (TextView) convertView.findViewById(R.id.tv_company_size);
			 
			 TextView upToPosition = (TextView) convertView.findViewById(R.id.tv_upToPosition);
			 TextView downTeam = (TextView) convertView.findViewById(R.id.tv_down_team);
			 TextView workDescrip = (TextView) convertView.findViewById(R.id.tv_work_content);
			 TextView workDistribute = (TextView) convertView.findViewById(R.id.tv_work_distribution);
			 
			 // childPos indexes the work list, whose size getChildrenCount reported for this
			 // group.
			 MQResumeWorkExperienceInfo workExp = resume.getWorkExperienceList().get(childPos);
			 period.setText(workExp.getDuring());
			 company.setText(workExp.getCompany());
			 position.setText(workExp.getPosition());
			 field.setText(workExp.getField());
			 nature.setText(workExp.getNature());
			 companySize.setText(workExp.getScale());
			 upToPosition.setText(workExp.getSuperior());
			 downTeam.setText(workExp.getSubordinate());
			 workDescrip.setText(workExp.getDuty());
			 workDistribute.setText(workExp.getPerformance());
				 
		 } else if(groupPos == 3) {
			 convertView = LayoutInflater.from(context).inflate(R.layout.mq_resume_education_item_layout, parent, false);
			 
			 TextView datePeroid = (TextView)  convertView.findViewById(R.id.tv_date_peroid);
			 TextView collegName = (TextView)  convertView.findViewById(R.id.tv_colledge_name);
			 TextView majorityName = (TextView)  convertView.findViewById(R.id.tv_majority_name);
			 TextView eductionNature = (TextView)  convertView.findViewById(R.id.tv_education_nature);
			 
			 // childPos indexes the education list, bounded by the size getChildrenCount returned
			 // for group 3.
			 MQResumeEducationInfo eduInfo = resume.getEducationList().get(childPos);
			 datePeroid.setText(eduInfo.getDuring());
			 collegName.setText(eduInfo.getSchool());
			 majorityName.setText(eduInfo.getMajor());
			 eductionNature.setText(eduInfo.getEducationType());
			 
		 } else {
			 // Groups 1 and 4 to 7 each show one text row. The cast assumes that the résumé getter
			 // for each of these groups returns a String.
			 convertView =  LayoutInflater.from(context).inflate(R.layout.mq_review_text_content_item, parent, false);
			 TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
			 textView.setText((String) getChild(groupPos, childPos));
		 }
		return convertView;
	}

	/**
	 * Child rows are display only and never selectable.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
