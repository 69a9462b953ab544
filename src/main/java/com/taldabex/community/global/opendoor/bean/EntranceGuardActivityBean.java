/*
 * Holds one activity configuration as three plain strings, with getters and setters that do no
 * checks, so any field reads null until set.
 */
package com.taldabex.community.global.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class EntranceGuardActivityBean extends BaseBean {
	private String activityId;//	string			运营管理的配置id
	private String imgUrl;//	string			运营管理配置图标
	private String skipModel;//	string				跳转模块
 
	/**
	 * EntranceGuardTaskBean uses this type for both its entranceGuard and marketing slots.
	 */
	public String getActivityId() {
		return activityId;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getSkipModel() {
		return skipModel;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setSkipModel(String skipModel) {
		this.skipModel = skipModel;
	}
}
