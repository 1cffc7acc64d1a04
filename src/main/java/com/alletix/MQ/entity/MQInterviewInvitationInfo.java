package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条面试邀请。
 * <p>
 * 字段按面试列表 (MQInterviewListActivity) 的对应关系保存服务器的数据:
 * accepted = acceptFlag, read = employStatus, jobTitle = address, place = workCity, title = iconUrl,
 * contactName = company, address = nature, interviewTime = scale, contactPhone = field, interviewed = entryStatus,
 * remark = interviewDate, hrName = interviewTime, invitationId = interviewId, requirement = name(联系人),
 * date = position, endTime = salary, department = telephone, invitationNote = remark。
 */
public class MQInterviewInvitationInfo implements Parcelable {

	private boolean accepted;
	private boolean read;
	private String jobTitle;
	private String place;
	private String title;
	private String contactName;
	private String address;
	private String interviewTime;
	private String contactPhone;
	private boolean interviewed;
	private String remark;
	private String hrName;
	private int invitationId;
	private String requirement;
	private String date;
	private String endTime;
	private String department;
	private String invitationNote;

	public MQInterviewInvitationInfo() {
	}

	private MQInterviewInvitationInfo(Parcel in) {
		accepted = in.readInt() != 0;
		read = in.readInt() != 0;
		jobTitle = in.readString();
		place = in.readString();
		title = in.readString();
		contactName = in.readString();
		address = in.readString();
		interviewTime = in.readString();
		contactPhone = in.readString();
		interviewed = in.readInt() != 0;
		remark = in.readString();
		hrName = in.readString();
		invitationId = in.readInt();
		requirement = in.readString();
		date = in.readString();
		endTime = in.readString();
		department = in.readString();
		invitationNote = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(accepted ? 1 : 0);
		dest.writeInt(read ? 1 : 0);
		dest.writeString(jobTitle);
		dest.writeString(place);
		dest.writeString(title);
		dest.writeString(contactName);
		dest.writeString(address);
		dest.writeString(interviewTime);
		dest.writeString(contactPhone);
		dest.writeInt(interviewed ? 1 : 0);
		dest.writeString(remark);
		dest.writeString(hrName);
		dest.writeInt(invitationId);
		dest.writeString(requirement);
		dest.writeString(date);
		dest.writeString(endTime);
		dest.writeString(department);
		dest.writeString(invitationNote);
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

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInterviewTime() {
		return interviewTime;
	}

	public void setInterviewTime(String interviewTime) {
		this.interviewTime = interviewTime;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public boolean isInterviewed() {
		return interviewed;
	}

	public void setInterviewed(boolean interviewed) {
		this.interviewed = interviewed;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHrName() {
		return hrName;
	}

	public void setHrName(String hrName) {
		this.hrName = hrName;
	}

	public int getInvitationId() {
		return invitationId;
	}

	public void setInvitationId(int invitationId) {
		this.invitationId = invitationId;
	}

	public String getRequirement() {
		return requirement;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getInvitationNote() {
		return invitationNote;
	}

	public void setInvitationNote(String invitationNote) {
		this.invitationNote = invitationNote;
	}
}
