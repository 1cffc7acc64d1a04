/*
 * Describes a job posting in brief: name, salary, city, date, text, share link, three status codes
 * and the posting company. It is a Parcelable whose private Parcel constructor reads seven
 * strings, three ints and then the nested company, the same order writeToParcel writes them. All
 * fields are mutable through setters.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 职位。
 */
public class MQSimplePositionInfo implements Parcelable {

	private String id;
	private String positionName;
	private String salary;
	private String city;
	/** 发布 (或收藏) 日期 */
	private String date;
	private String description;
	/**
	 * The share link is only stored and parceled; no code here builds or checks it.
	 */
	private String shareJobUrl;
	/** 应聘状态: 1 已应聘 */
	private int applyingStatus;
	/** 收藏状态: 1 已收藏, 0 已取消收藏, -1 未收藏过 */
	private int favoriteStatus;
	/** 阅读状态: 0 未读 */
	private int viewStatus;
	/**
	 * The company is a nested Parcelable and may be null; writeParcelable stores a null marker and
	 * readParcelable returns null for it.
	 */
	private MQCompanyInfo company;

	public MQSimplePositionInfo() {
	}

	private MQSimplePositionInfo(Parcel in) {
		id = in.readString();
		positionName = in.readString();
		salary = in.readString();
		city = in.readString();
		date = in.readString();
		description = in.readString();
		shareJobUrl = in.readString();
		// Status codes travel as plain ints, so any value passes through unchanged, and a new
		// object has all three at 0 until set.
		applyingStatus = in.readInt();
		favoriteStatus = in.readInt();
		viewStatus = in.readInt();
		// Read last with MQCompanyInfo's class loader, because writeParcelable records the class
		// name and that class must be loaded to rebuild the company.
		company = in.readParcelable(MQCompanyInfo.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(positionName);
		dest.writeString(salary);
		dest.writeString(city);
		dest.writeString(date);
		dest.writeString(description);
		dest.writeString(shareJobUrl);
		dest.writeInt(applyingStatus);
		dest.writeInt(favoriteStatus);
		dest.writeInt(viewStatus);
		dest.writeParcelable(company, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MQSimplePositionInfo> CREATOR = new Creator<MQSimplePositionInfo>() {
		@Override
		public MQSimplePositionInfo createFromParcel(Parcel in) {
			return new MQSimplePositionInfo(in);
		}

		@Override
		public MQSimplePositionInfo[] newArray(int size) {
			return new MQSimplePositionInfo[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShareJobUrl() {
		return shareJobUrl;
	}

	public void setShareJobUrl(String shareJobUrl) {
		this.shareJobUrl = shareJobUrl;
	}

	public int getApplyingStatus() {
		return applyingStatus;
	}

	public void setApplyingStatus(int applyingStatus) {
		this.applyingStatus = applyingStatus;
	}

	public int getFavoriteStatus() {
		return favoriteStatus;
	}

	public void setFavoriteStatus(int favoriteStatus) {
		this.favoriteStatus = favoriteStatus;
	}

	public int getViewStatus() {
		return viewStatus;
	}

	public void setViewStatus(int viewStatus) {
		this.viewStatus = viewStatus;
	}

	public MQCompanyInfo getCompany() {
		return company;
	}

	public void setCompany(MQCompanyInfo company) {
		this.company = company;
	}
}
