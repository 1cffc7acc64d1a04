/*
 * Holds a contact name, an employee count and an introduction, and can travel between components
 * as a Parcelable. The Parcel constructor must read the fields in the same order writeToParcel
 * writes them.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业的招聘联系人 (HR)。
 */
public class MQCompanyHRInfo implements Parcelable {

	private String linkName;
	/**
	 * 0 when never set or when the sender left it unset.
	 */
	private int employNum;
	private String introduce;

	public MQCompanyHRInfo() {
	}

	/**
	 * The read order is string, int, string, as written. Changing one side alone shifts every
	 * later read.
	 */
	private MQCompanyHRInfo(Parcel in) {
		linkName = in.readString();
		employNum = in.readInt();
		introduce = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(linkName);
		dest.writeInt(employNum);
		dest.writeString(introduce);
	}

	@Override
	public int describeContents() {
		// 0 because nothing in the object is a file descriptor.
		return 0;
	}

	/**
	 * Parcelable needs this static field to rebuild instances; newArray serves typed arrays.
	 */
	public static final Creator<MQCompanyHRInfo> CREATOR = new Creator<MQCompanyHRInfo>() {
		@Override
		public MQCompanyHRInfo createFromParcel(Parcel in) {
			return new MQCompanyHRInfo(in);
		}

		@Override
		public MQCompanyHRInfo[] newArray(int size) {
			return new MQCompanyHRInfo[size];
		}
	};

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public int getEmployNum() {
		return employNum;
	}

	public void setEmployNum(int employNum) {
		this.employNum = employNum;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
