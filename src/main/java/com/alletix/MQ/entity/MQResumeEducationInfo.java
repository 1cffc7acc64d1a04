/*
 * Holds one education entry of a resume as five strings and supports both Parcel and Java
 * serialization. Both resume classes rebuild lists of these with CREATOR, so the order used in
 * writeToParcel is the order the private Parcel constructor must read.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 简历中的一段教育经历。
 */
public class MQResumeEducationInfo implements Parcelable, Serializable {

	/**
	 * Java serialization compares this value when reading, and a mismatch makes deserialization
	 * fail.
	 */
	private static final long serialVersionUID = 1L;

	private String during;
	private String school;
	private String degree;
	private String educationType;
	private String major;

	public MQResumeEducationInfo() {
	}

	private MQResumeEducationInfo(Parcel in) {
		during = in.readString();
		school = in.readString();
		degree = in.readString();
		educationType = in.readString();
		major = in.readString();
	}

	/**
	 * Writes the five strings in declaration order; a field added here must be read at the same
	 * spot in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(during);
		dest.writeString(school);
		dest.writeString(degree);
		dest.writeString(educationType);
		dest.writeString(major);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MQResumeEducationInfo> CREATOR = new Creator<MQResumeEducationInfo>() {
		@Override
		public MQResumeEducationInfo createFromParcel(Parcel in) {
			return new MQResumeEducationInfo(in);
		}

		@Override
		public MQResumeEducationInfo[] newArray(int size) {
			return new MQResumeEducationInfo[size];
		}
	};

	public String getDuring() {
		return during;
	}

	public void setDuring(String during) {
		this.during = during;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getEducationType() {
		return educationType;
	}

	public void setEducationType(String educationType) {
		this.educationType = educationType;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}
}
