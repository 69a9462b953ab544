/*
 * Records one door-opening attempt as strings: who (account, member, name, mobile), where
 * (project, gate location), when, how (pass mode, network) and the outcome (code, message). Every
 * field is a String with a plain getter and setter, so times and codes stay as unparsed text.
 */
package com.taldabex.community.global.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class OpenDoorLogBean extends BaseBean {

	
	private static final long serialVersionUID = -7276224386518964918L;
	private String accountId;
	/**
	 * Kept as text; no date parsing or format check happens here, so the format is whatever the
	 * value was set with.
	 */
	private String callTime;//	string			开门时间
	private String code;//	string			状态码
	private String gateLocation;//	string			开门地点
	private String memberId;//	string			用户id
	private String message;//	string			错误信息
	private String mobile;//	string			电话号码
	private String name;
	private String netWork;//	string			开门的网络环境
	private String passMode;//	string			开门的方式
	private String projectId;//	string			项目id
	private String projectName;//	string			项目名称 
	/**
	 * Getters return the stored reference directly, and any field that was never set reads as
	 * null.
	 */
	public String getAccountId() {
		return accountId;
	}
	public String getCallTime() {
		return callTime;
	}
	public String getCode() {
		return code;
	}
	public String getGateLocation() {
		return gateLocation;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMessage() {
		return message;
	}
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	public String getNetWork() {
		return netWork;
	}
	public String getPassMode() {
		return passMode;
	}
	public String getProjectId() {
		return projectId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setGateLocation(String gateLocation) {
		this.gateLocation = gateLocation;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNetWork(String netWork) {
		this.netWork = netWork;
	}
	public void setPassMode(String passMode) {
		this.passMode = passMode;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	
}
