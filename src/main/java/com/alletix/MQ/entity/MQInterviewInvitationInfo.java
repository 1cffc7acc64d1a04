/*
 * Carries one interview invitation between Android components as a Parcelable: three yes/no flags
 * plus company, schedule, contact and job details. Every field has a plain getter and setter. An
 * object is built with the no-arg constructor and filled by setters, then flattened by
 * writeToParcel. CREATOR rebuilds it through the private Parcel constructor, which reads in the
 * same order.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条面试邀请。
 * <p>
 * 字段按面试列表 (MQInterviewListActivity) 的对应关系保存服务器的数据:
 * accepted = acceptFlag, employed = employStatus, place = workCity, companyName = company,
 * entryConfirmed = entryStatus, invitationId = interviewId, contactName = name(联系人); 其余字段与服务器的键同名。
 */
public class MQInterviewInvitationInfo implements Parcelable {

	/**
	 * A new object starts with accepted, employed and entryConfirmed all false until their setters
	 * run.
	 */
	private boolean accepted;
	private boolean employed;
	private String address;
	private String place;
	private String iconUrl;
	private String companyName;
	private String nature;
	private String scale;
	private String field;
	private boolean entryConfirmed;
	private String interviewDate;
	private String interviewTime;
	/**
	 * Defaults to 0 until setInvitationId is called.
	 */
	private int invitationId;
	private String contactName;
	private String position;
	private String salary;
	private String telephone;
	private String remark;

	public MQInterviewInvitationInfo() {
	}

	private MQInterviewInvitationInfo(Parcel in) {
		// Flags travel as ints: writeToParcel writes 1 or 0, and any nonzero value reads back as
		// true.
		accepted = in.readInt() != 0;
		employed = in.readInt() != 0;
		address = in.readString();
		place = in.readString();
		iconUrl = in.readString();
		companyName = in.readString();
		nature = in.readString();
		scale = in.readString();
		field = in.readString();
		// entryConfirmed sits after field and before the date strings, a position that
		// writeToParcel must mirror.
		entryConfirmed = in.readInt() != 0;
		interviewDate = in.readString();
		interviewTime = in.readString();
		// invitationId is the only numeric field and is read between interviewTime and
		// contactName.
		invitationId = in.readInt();
		contactName = in.readString();
		position = in.readString();
		salary = in.readString();
		telephone = in.readString();
		remark = in.readString();
	}

	/**
	 * Writes two flags, seven strings, the third flag, two strings, the int id, then five strings;
	 * reordering either side without the other corrupts every field after the change.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(accepted ? 1 : 0);
		dest.writeInt(employed ? 1 : 0);
		dest.writeString(address);
		dest.writeString(place);
		dest.writeString(iconUrl);
		dest.writeString(companyName);
		dest.writeString(nature);
		dest.writeString(scale);
		dest.writeString(field);
		dest.writeInt(entryConfirmed ? 1 : 0);
		dest.writeString(interviewDate);
		dest.writeString(interviewTime);
		dest.writeInt(invitationId);
		dest.writeString(contactName);
		dest.writeString(position);
		dest.writeString(salary);
		dest.writeString(telephone);
		dest.writeString(remark);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MQInterviewInvitationInfo> CREATOR = new Creator<MQInterviewInvitationInfo>() {
		@Override
		public MQInterviewInvitationInfo createFromParcel(Parcel in) {
			return new MQInterviewInvitationInfo(in);
		}

		@Override
		public MQInterviewInvitationInfo[] newArray(int size) {
			return new MQInterviewInvitationInfo[size];
		}
	};

	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	public boolean isEmployed() {
		return employed;
	}

	public void setEmployed(boolean employed) {
		this.employed = employed;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public boolean isEntryConfirmed() {
		return entryConfirmed;
	}

	public void setEntryConfirmed(boolean entryConfirmed) {
		this.entryConfirmed = entryConfirmed;
	}

	public String getInterviewDate() {
		return interviewDate;
	}

	public void setInterviewDate(String interviewDate) {
		this.interviewDate = interviewDate;
	}

	public String getInterviewTime() {
		return interviewTime;
	}

	public void setInterviewTime(String interviewTime) {
		this.interviewTime = interviewTime;
	}

	public int getInvitationId() {
		return invitationId;
	}

	public void setInvitationId(int invitationId) {
		this.invitationId = invitationId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
