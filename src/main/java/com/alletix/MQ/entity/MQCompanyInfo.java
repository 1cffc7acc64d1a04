/*
 * Holds one company's profile fields, its attention status and a nested HR contact, and can travel
 * between components as a Parcelable. writeToParcel and the Parcel constructor must list the
 * fields in the same order: two ints, ten strings, one int, then the HR object. Setters store
 * values without checks.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业。
 */
public class MQCompanyInfo implements Parcelable {

	private int id;
	private int userId;
	private String name;
	private String field;
	private String nature;
	private String scale;
	private String city;
	private String address;
	private String advertisePic;
	/** 标签, 以'-'分隔 */
	private String label;
	private String iconUrl;
	private String profile;
	/** 关注状态: 1 已关注, 0 已取消关注, -1 未关注过, -2 不显示关注操作 */
	private int attentionStatus;
	private MQCompanyHRInfo hrInfo;

	public MQCompanyInfo() {
	}

	/**
	 * Mirrors writeToParcel field for field. A new field must go in at the same place on both
	 * sides, or every later value comes back shifted.
	 */
	private MQCompanyInfo(Parcel in) {
		id = in.readInt();
		userId = in.readInt();
		name = in.readString();
		field = in.readString();
		nature = in.readString();
		scale = in.readString();
		city = in.readString();
		address = in.readString();
		advertisePic = in.readString();
		label = in.readString();
		iconUrl = in.readString();
		profile = in.readString();
		attentionStatus = in.readInt();
		// The MQCompanyHRInfo class loader lets the nested CREATOR be found. An hrInfo written as
		// null comes back null.
		hrInfo = in.readParcelable(MQCompanyHRInfo.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(userId);
		dest.writeString(name);
		dest.writeString(field);
		dest.writeString(nature);
		dest.writeString(scale);
		dest.writeString(city);
		dest.writeString(address);
		dest.writeString(advertisePic);
		dest.writeString(label);
		dest.writeString(iconUrl);
		dest.writeString(profile);
		dest.writeInt(attentionStatus);
		// The flags are passed on, so the nested object is written in the same context.
		dest.writeParcelable(hrInfo, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcelable requires this exact static name to rebuild companies from a Parcel.
	 */
	public static final Creator<MQCompanyInfo> CREATOR = new Creator<MQCompanyInfo>() {
		@Override
		public MQCompanyInfo createFromParcel(Parcel in) {
			return new MQCompanyInfo(in);
		}

		@Override
		public MQCompanyInfo[] newArray(int size) {
			return new MQCompanyInfo[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAdvertisePic() {
		return advertisePic;
	}

	public void setAdvertisePic(String advertisePic) {
		this.advertisePic = advertisePic;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * The joined text is stored as is, so "A-B" holds two labels; splitting is left to callers.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public int getAttentionStatus() {
		return attentionStatus;
	}

	/**
	 * The value is not checked against the codes listed on the field.
	 */
	public void setAttentionStatus(int attentionStatus) {
		this.attentionStatus = attentionStatus;
	}

	public MQCompanyHRInfo getHrInfo() {
		return hrInfo;
	}

	/**
	 * Stores the reference; a null contact is carried through parceling as null.
	 */
	public void setHrInfo(MQCompanyHRInfo hrInfo) {
		this.hrInfo = hrInfo;
	}
}
