package com.alletix.MQ.entity;

/**
 * 一条应聘记录。
 * <p>
 * 字段按应聘列表 (MQInterviewListActivity) 的对应关系保存服务器的数据:
 * jobTitle = city, applyTime = name(企业名), applicantName = iconUrl, resumeId = applyingDate,
 * companyName = position, status = id, remark = salary。
 */
public class JobApplicationInfo {

	private String jobTitle;
	private String applyTime;
	private String applicantName;
	private String resumeId;
	private String companyName;
	private int status;
	private String remark;

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getResumeId() {
		return resumeId;
	}

	public void setResumeId(String resumeId) {
		this.resumeId = resumeId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
