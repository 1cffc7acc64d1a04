/*
 * Represents another user as seen by the current one: profile fields, relation state, alias and
 * group. An instance is built either from a server JSON object or from a Parcel, and writeToParcel
 * writes the fields in the same order the Parcel constructor reads them. getName picks the alias
 * over the nickname for display. Only relationStatus, alias, groupId and groupName can be changed
 * after construction.
 */
package com.alletix.MQ.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 好友 (或查找到的用户), 由 DbUtils 保存在本地数据库。
 */
public class MQFriendInfo implements Parcelable {

	private String userId;
	/** 手机号, 也是云通讯的账号 */
	private String mobile;
	private String nickName;
	private String gender;
	private String city;
	private String field;
	private String position;
	private String signature;
	private String headImagePath;
	private int helpCount;
	/** 好友关系: -1 不是好友, 0 收到好友请求, 1 好友, 2 等待对方验证 */
	private int relationStatus;
	/** 备注名 */
	private String alias;
	private String groupId;
	private String groupName;
	/** 好友请求的验证信息 */
	private String identifyInfo;

	private MQFriendInfo() {
	}

	/**
	 * 从服务器返回的用户对象创建。
	 */
	public MQFriendInfo(JSONObject json) {
		// optString returns an empty string for a missing key, so absent text fields become ""
		// rather than null; several JSON keys differ from the field names, such as nickname,
		// effigy and helpcount.
		userId = json.optString("userId");
		mobile = json.optString("mobile");
		nickName = json.optString("nickname");
		gender = json.optString("gender");
		city = json.optString("city");
		field = json.optString("field");
		position = json.optString("position");
		signature = json.optString("signature");
		headImagePath = json.optString("effigy");
		// A missing helpcount falls back to 0.
		helpCount = json.optInt("helpcount");
		// A missing relationStatus defaults to -1, so a user returned without relation data counts
		// as not a friend.
		relationStatus = json.optInt("relationStatus", -1);
		alias = json.optString("alias");
		groupId = json.optString("groupId");
		groupName = json.optString("groupName");
		identifyInfo = json.optString("identifyInfo");
	}

	private MQFriendInfo(Parcel in) {
		userId = in.readString();
		mobile = in.readString();
		nickName = in.readString();
		gender = in.readString();
		city = in.readString();
		field = in.readString();
		position = in.readString();
		signature = in.readString();
		headImagePath = in.readString();
		helpCount = in.readInt();
		relationStatus = in.readInt();
		alias = in.readString();
		groupId = in.readString();
		groupName = in.readString();
		identifyInfo = in.readString();
	}

	/**
	 * helpCount and relationStatus are written as ints between the strings; the Parcel constructor
	 * must read them at the same two positions, or every later string shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(mobile);
		dest.writeString(nickName);
		dest.writeString(gender);
		dest.writeString(city);
		dest.writeString(field);
		dest.writeString(position);
		dest.writeString(signature);
		dest.writeString(headImagePath);
		dest.writeInt(helpCount);
		dest.writeInt(relationStatus);
		dest.writeString(alias);
		dest.writeString(groupId);
		dest.writeString(groupName);
		dest.writeString(identifyInfo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MQFriendInfo> CREATOR = new Creator<MQFriendInfo>() {
		@Override
		public MQFriendInfo createFromParcel(Parcel in) {
			return new MQFriendInfo(in);
		}

		@Override
		public MQFriendInfo[] newArray(int size) {
			return new MQFriendInfo[size];
		}
	};

	/**
	 * 显示的名字: 有备注名时为备注名, 否则为昵称。
	 */
	public String getName() {
		// TextUtils.isEmpty treats null and "" alike, so an alias of "" from the JSON constructor
		// falls back to the nickname: alias "" with nickName "nick" gives "nick", while alias
		// "boss" gives "boss".
		return TextUtils.isEmpty(alias) ? nickName : alias;
	}

	public String getUserId() {
		return userId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getGender() {
		return gender;
	}

	public String getCity() {
		return city;
	}

	public String getField() {
		return field;
	}

	public String getPosition() {
		return position;
	}

	public String getSignature() {
		return signature;
	}

	public String getHeadImagePath() {
		return headImagePath;
	}

	public int getHelpCount() {
		return helpCount;
	}

	public int getRelationStatus() {
		return relationStatus;
	}

	public void setRelationStatus(int relationStatus) {
		this.relationStatus = relationStatus;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getIdentifyInfo() {
		return identifyInfo;
	}
}
