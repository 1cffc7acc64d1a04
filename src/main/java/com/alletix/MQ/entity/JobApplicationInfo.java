/*
 * Holds one job application as plain fields: strings for the city, company, icon, date, position
 * and salary, plus a numeric id. Values are stored as given, with no parsing or checks.
 */
package com.alletix.MQ.entity;

/**
 * 一条应聘记录。
 * <p>
 * 字段按应聘列表 (MQInterviewListActivity) 的对应关系保存服务器的数据:
 * companyName = name(企业名); 其余字段与服务器的键同名。
 */
public class JobApplicationInfo {

	private String city;
	private String companyName;
	private String iconUrl;
	/**
	 * The date is kept as the text received and is not parsed.
	 */
	private String applyingDate;
	private String position;
	private int id;
	/**
	 * The salary is kept as text, so ranges and units pass through unchanged.
	 */
	private String salary;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getApplyingDate() {
		return applyingDate;
	}

	public void setApplyingDate(String applyingDate) {
		this.applyingDate = applyingDate;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}
}
