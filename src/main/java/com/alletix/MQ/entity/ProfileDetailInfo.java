/*
 * Stores the logged-in user's data in generically named fields, whose meaning comes from the
 * mapping in the class comment. The class is Serializable so the whole object can be saved and
 * loaded in one piece. isIncomplete tests two of those fields, and reset clears everything except
 * the account fields.
 */
package com.alletix.MQ.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 登录用户的资料, 由 LoginPrefs 序列化保存。
 * <p>
 * 各字段按登录回调 (LoginCallback) 的对应关系保存服务器的数据:
 * workYears = 账号(手机号), industry = 密码(明文), website = 账号, name = userId, nickname = matchid,
 * intro = effigy(头像路径), address = city, extraInfo = signature, hometown = position, mobile = field(行业),
 * age = helpcount, email = email, avatarUrl = gender, city = nickname(昵称), salary = money。
 */
public class ProfileDetailInfo implements Serializable {

	/**
	 * Must stay the same for previously saved objects to deserialize; changing it makes those
	 * reads fail.
	 */
	private static final long serialVersionUID = 1L;

	private String workYears;
	private String industry;
	private String website;
	private String name;
	private String nickname;
	private String intro;
	private String address;
	private String extraInfo;
	private String hometown;
	private String mobile;
	private int age;
	private String email;
	private String avatarUrl;
	private String city;
	/**
	 * Unlike the text fields this is a double, so an unset salary reads as 0 and reset puts it
	 * back to 0.
	 */
	private double salary;

	/**
	 * 个人信息不完善: 昵称或性别为空 (完善资料时这两项为必填)。
	 */
	public boolean isIncomplete() {
		// Tests city and avatarUrl, which hold the nickname and gender under the mapping above;
		// TextUtils.isEmpty treats null and "" alike, so after reset this always returns true.
		return TextUtils.isEmpty(city) || TextUtils.isEmpty(avatarUrl);
	}

	/**
	 * 退出登录时清空用户数据, 只保留账号。
	 */
	public void reset() {
		// workYears and website are not cleared, so the account survives a logout while every
		// other string goes back to null and age and salary go back to 0.
		industry = null;
		name = null;
		nickname = null;
		intro = null;
		address = null;
		extraInfo = null;
		hometown = null;
		mobile = null;
		age = 0;
		email = null;
		avatarUrl = null;
		city = null;
		salary = 0;
	}

	public String getWorkYears() {
		return workYears;
	}

	public void setWorkYears(String workYears) {
		this.workYears = workYears;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getSalary() {
		return salary;
	}

	public void setSalary(double salary) {
		this.salary = salary;
	}
}
