/*
 * Holds an English-language resume as a Parcelable so it can move between Android components. It
 * carries a personal-info block, lists of work and education entries, and free-text sections. The
 * private Parcel constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR is how Android rebuilds the object. The nested personal info and list entries are
 * flattened by their own Parcelable code, so their layouts are part of this one.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 英文简历。
 */
public class MQENGResumeInfo implements Parcelable {

	private String iconPath;
	private MQResumePersonalInfo personalInfo;
	/**
	 * Both lists start empty so addWorkExperience and addEducation work right after the no-arg
	 * constructor; reading from a Parcel replaces them with newly created lists.
	 */
	private ArrayList<MQResumeWorkExperienceInfo> workExperienceList = new ArrayList<MQResumeWorkExperienceInfo>();
	private ArrayList<MQResumeEducationInfo> educationList = new ArrayList<MQResumeEducationInfo>();
	private String selfEvaluation;
	private String programExperience;
	private String certificateInfo;
	private String languageAbility;
	private String hobbies;
	private String resumeRate;

	public MQENGResumeInfo() {
	}

	private MQENGResumeInfo(Parcel in) {
		iconPath = in.readString();
		// writeParcelable stores the class name with the object, so this read needs a class loader
		// that can load MQResumePersonalInfo; a null personalInfo is written and read back as
		// null.
		personalInfo = in.readParcelable(MQResumePersonalInfo.class.getClassLoader());
		// writeTypedList stores no class name per element, so the CREATOR passed here must match
		// the element type written; work entries come before education entries on both sides.
		workExperienceList = in.createTypedArrayList(MQResumeWorkExperienceInfo.CREATOR);
		educationList = in.createTypedArrayList(MQResumeEducationInfo.CREATOR);
		selfEvaluation = in.readString();
		programExperience = in.readString();
		certificateInfo = in.readString();
		languageAbility = in.readString();
		hobbies = in.readString();
		resumeRate = in.readString();
	}

	/**
	 * The write order must stay identical to the Parcel constructor; a new field has to be added
	 * at the same position in both, or every later field reads the wrong data.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(iconPath);
		dest.writeParcelable(personalInfo, flags);
		dest.writeTypedList(workExperienceList);
		dest.writeTypedList(educationList);
		dest.writeString(selfEvaluation);
		dest.writeString(programExperience);
		dest.writeString(certificateInfo);
		dest.writeString(languageAbility);
		dest.writeString(hobbies);
		dest.writeString(resumeRate);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MQENGResumeInfo> CREATOR = new Creator<MQENGResumeInfo>() {
		@Override
		public MQENGResumeInfo createFromParcel(Parcel in) {
			return new MQENGResumeInfo(in);
		}

		@Override
		public MQENGResumeInfo[] newArray(int size) {
			return new MQENGResumeInfo[size];
		}
	};

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public MQResumePersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(MQResumePersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	/**
	 * Returns the list itself, not a copy, so changes made through it alter this resume and what
	 * is later parceled.
	 */
	public ArrayList<MQResumeWorkExperienceInfo> getWorkExperienceList() {
		return workExperienceList;
	}

	public void addWorkExperience(MQResumeWorkExperienceInfo item) {
		workExperienceList.add(item);
	}

	public ArrayList<MQResumeEducationInfo> getEducationList() {
		return educationList;
	}

	public void addEducation(MQResumeEducationInfo item) {
		educationList.add(item);
	}

	public String getSelfEvaluation() {
		return selfEvaluation;
	}

	public void setSelfEvaluation(String selfEvaluation) {
		this.selfEvaluation = selfEvaluation;
	}

	public String getProgramExperience() {
		return programExperience;
	}

	public void setProgramExperience(String programExperience) {
		this.programExperience = programExperience;
	}

	public String getCertificateInfo() {
		return certificateInfo;
	}

	public void setCertificateInfo(String certificateInfo) {
		this.certificateInfo = certificateInfo;
	}

	public String getLanguageAbility() {
		return languageAbility;
	}

	public void setLanguageAbility(String languageAbility) {
		this.languageAbility = languageAbility;
	}

	public String getHobbies() {
		return hobbies;
	}

	public void setHobbies(String hobbies) {
		this.hobbies = hobbies;
	}

	public String getResumeRate() {
		return resumeRate;
	}

	public void setResumeRate(String resumeRate) {
		this.resumeRate = resumeRate;
	}
}
