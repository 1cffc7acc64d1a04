/*
 * Holds one saved job posting as plain string fields and an id, plus a nested
 * MQSimplePositionInfo. Values are stored as given.
 */
package com.alletix.MQ.entity;

/**
 * 一条职位收藏记录。
 */
public class JobPostingInfo {

	private int id;
	private String city;
	private String iconUrl;
	private String name;
	/**
	 * Text as received; it is never parsed here.
	 */
	private String createDate;
	private String position;
	private String salary;
	/**
	 * Held by reference and null until set; changes made through the returned object show up here.
	 */
	private MQSimplePositionInfo positionInfo;

	public void setId(int id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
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

	public MQSimplePositionInfo getPositionInfo() {
		return positionInfo;
	}

	public void setPositionInfo(MQSimplePositionInfo positionInfo) {
		this.positionInfo = positionInfo;
	}
}
