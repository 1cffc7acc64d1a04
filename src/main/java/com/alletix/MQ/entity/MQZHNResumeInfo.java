/*
 * Holds a Chinese-language resume as a Parcelable: photo, a personal-info block, lists of work and
 * education entries, and free-text sections. Its field types and parcel order match the English
 * resume class, though some fields have different names. The private Parcel constructor reads the
 * fields in the order writeToParcel writes them, and CREATOR is how Android rebuilds the object.
 * The nested entries are flattened by their own Parcelable code.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 中文简历。
 */
public class MQZHNResumeInfo implements Parcelable {

	private String photo;
	private MQResumePersonalInfo personalInfo;
	/**
	 * Both lists start empty so the add methods work right after the no-arg constructor; reading
	 * from a Parcel swaps them for newly created lists.
	 */
	private ArrayList<MQResumeWorkExperienceInfo> workExperienceList = new ArrayList<MQResumeWorkExperienceInfo>();
	private ArrayList<MQResumeEducationInfo> educationList = new ArrayList<MQResumeEducationInfo>();
	private String selfEvaluation;
	private String projectExperience;
	private String certificate;
	private String languageAbility;
	private String hobby;
	private String resumeRate;

	public MQZHNResumeInfo() {
	}

	private MQZHNResumeInfo(Parcel in) {
		photo = in.readString();
		// writeParcelable stores the class name with the object, so this read needs a class loader
		// that can load MQResumePersonalInfo; null is written and read back as null.
		personalInfo = in.readParcelable(MQResumePersonalInfo.class.getClassLoader());
		// Work entries come before education entries here and in writeToParcel; each list is
		// rebuilt by its element CREATOR because writeTypedList stores no class name per element.
		workExperienceList = in.createTypedArrayList(MQResumeWorkExperienceInfo.CREATOR);
		educationList = in.createTypedArrayList(MQResumeEducationInfo.CREATOR);
		selfEvaluation = in.readString();
		projectExperience = in.readString();
		certificate = in.readString();
		languageAbility = in.readString();
		hobby = in.readString();
		resumeRate = in.readString();
	}

	/**
	 * Any change to this write order must be matched in the Parcel constructor, or later fields
	 * read the wrong data.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(photo);
		dest.writeParcelable(personalInfo, flags);
		dest.writeTypedList(workExperienceList);
		dest.writeTypedList(educationList);
		dest.writeString(selfEvaluation);
		dest.writeString(projectExperience);
		dest.writeString(certificate);
		dest.writeString(languageAbility);
		dest.writeString(hobby);
		dest.writeString(resumeRate);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MQZHNResumeInfo> CREATOR = new Creator<MQZHNResumeInfo>() {
		@Override
		public MQZHNResumeInfo createFromParcel(Parcel in) {
			return new MQZHNResumeInfo(in);
		}

		@Override
		public MQZHNResumeInfo[] newArray(int size) {
			return new MQZHNResumeInfo[size];
		}
	};

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public MQResumePersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(MQResumePersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	/**
	 * Returns the list itself, so edits through it change this resume and what is later parceled.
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

	public String getProjectExperience() {
		return projectExperience;
	}

	public void setProjectExperience(String projectExperience) {
		this.projectExperience = projectExperience;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getLanguageAbility() {
		return languageAbility;
	}

	public void setLanguageAbility(String languageAbility) {
		this.languageAbility = languageAbility;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getResumeRate() {
		return resumeRate;
	}

	public void setResumeRate(String resumeRate) {
		this.resumeRate = resumeRate;
	}
}
