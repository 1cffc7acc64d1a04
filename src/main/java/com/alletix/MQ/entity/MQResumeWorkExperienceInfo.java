/*
 * Holds one work-experience entry of a resume as ten strings, from the period and company to duty
 * and performance. It supports both Parcel and Java serialization. The resume classes write lists
 * of these with writeTypedList and rebuild them with CREATOR, so each entry's layout is just its
 * strings in declaration order.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 简历中的一段工作经历。
 */
public class MQResumeWorkExperienceInfo implements Parcelable, Serializable {

	/**
	 * Java serialization checks this value when reading, and a different value on the reading side
	 * makes deserialization fail.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The period is kept as one free-text string rather than separate start and end dates.
	 */
	private String during;
	private String company;
	private String position;
	private String field;
	private String nature;
	private String scale;
	/**
	 * superior and subordinate are plain strings, not links to other entries.
	 */
	private String superior;
	private String subordinate;
	private String duty;
	private String performance;

	public MQResumeWorkExperienceInfo() {
	}

	/**
	 * Reads all ten strings in declaration order, matching writeToParcel; a field added to one
	 * side must be added at the same spot on the other.
	 */
	private MQResumeWorkExperienceInfo(Parcel in) {
		during = in.readString();
		company = in.readString();
		position = in.readString();
		field = in.readString();
		nature = in.readString();
		scale = in.readString();
		superior = in.readString();
		subordinate = in.readString();
		duty = in.readString();
		performance = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(during);
		dest.writeString(company);
		dest.writeString(position);
		dest.writeString(field);
		dest.writeString(nature);
		dest.writeString(scale);
		dest.writeString(superior);
		dest.writeString(subordinate);
		dest.writeString(duty);
		dest.writeString(performance);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MQResumeWorkExperienceInfo> CREATOR = new Creator<MQResumeWorkExperienceInfo>() {
		@Override
		public MQResumeWorkExperienceInfo createFromParcel(Parcel in) {
			return new MQResumeWorkExperienceInfo(in);
		}

		@Override
		public MQResumeWorkExperienceInfo[] newArray(int size) {
			return new MQResumeWorkExperienceInfo[size];
		}
	};

	public String getDuring() {
		return during;
	}

	public void setDuring(String during) {
		this.during = during;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getSuperior() {
		return superior;
	}

	public void setSuperior(String superior) {
		this.superior = superior;
	}

	public String getSubordinate() {
		return subordinate;
	}

	public void setSubordinate(String subordinate) {
		this.subordinate = subordinate;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getPerformance() {
		return performance;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
	}
}
