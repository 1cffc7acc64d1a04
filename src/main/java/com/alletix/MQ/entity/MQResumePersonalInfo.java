/*
 * Holds the personal section of a resume: age as an int and twelve strings covering contact
 * details, salary and current role. Both resume classes embed it with writeParcelable and read it
 * back through CREATOR, so its layout is part of theirs. The Parcel constructor reads in the same
 * order writeToParcel writes: the int first, then the strings.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 简历的个人信息。
 */
public class MQResumePersonalInfo implements Parcelable {

	/**
	 * Stored as an int, so a new object reports age 0 until setAge is called.
	 */
	private int age;
	private String degree;
	private String email;
	private String residency;
	private String maritalStatus;
	private String gender;
	private String name;
	private String mobile;
	/**
	 * Salary and working life are kept as free text, not numbers.
	 */
	private String currentSalary;
	private String workingLife;
	private String major;
	/**
	 * currentPosition and photo have setters only, but their values are still written to and read
	 * from the Parcel like the other fields.
	 */
	private String currentPosition;
	private String photo;

	public MQResumePersonalInfo() {
	}

	private MQResumePersonalInfo(Parcel in) {
		// Age is read first because writeToParcel writes it first; reading a string here instead
		// would misalign every following field.
		age = in.readInt();
		degree = in.readString();
		email = in.readString();
		residency = in.readString();
		maritalStatus = in.readString();
		gender = in.readString();
		name = in.readString();
		mobile = in.readString();
		currentSalary = in.readString();
		workingLife = in.readString();
		major = in.readString();
		currentPosition = in.readString();
		photo = in.readString();
	}

	/**
	 * Any field added here must be added at the same position in the Parcel constructor, and this
	 * also changes the layout inside both resume parcels.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(age);
		dest.writeString(degree);
		dest.writeString(email);
		dest.writeString(residency);
		dest.writeString(maritalStatus);
		dest.writeString(gender);
		dest.writeString(name);
		dest.writeString(mobile);
		dest.writeString(currentSalary);
		dest.writeString(workingLife);
		dest.writeString(major);
		dest.writeString(currentPosition);
		dest.writeString(photo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MQResumePersonalInfo> CREATOR = new Creator<MQResumePersonalInfo>() {
		@Override
		public MQResumePersonalInfo createFromParcel(Parcel in) {
			return new MQResumePersonalInfo(in);
		}

		@Override
		public MQResumePersonalInfo[] newArray(int size) {
			return new MQResumePersonalInfo[size];
		}
	};

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getResidency() {
		return residency;
	}

	public void setResidency(String residency) {
		this.residency = residency;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCurrentSalary() {
		return currentSalary;
	}

	public void setCurrentSalary(String currentSalary) {
		this.currentSalary = currentSalary;
	}

	public String getWorkingLife() {
		return workingLife;
	}

	public void setWorkingLife(String workingLife) {
		this.workingLife = workingLife;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setCurrentPosition(String currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
