/*
 * Groups a named list of HomeImgListBean entries with a uiTempType string. The getter hands back
 * the same List object the setter stored, so changes made through either reference show in both.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class HomeLifeServicesBoardBean extends BaseBean {

	/**
	 * Null until setLifeServicesList runs; code that iterates the list must allow for that.
	 */
	private List<HomeImgListBean> lifeServicesList;
	private String name;
	private String uiTempType;


	public List<HomeImgListBean> getLifeServicesList() {
		return lifeServicesList;
	}

	public String getName() {
		return name;
	}


	public String getUiTempType() {
		return uiTempType;
	}

	public void setLifeServicesList(List<HomeImgListBean> lifeServicesList) {
		this.lifeServicesList = lifeServicesList;
	}

	public void setName(String name) {
		this.name = name;
	}


	public void setUiTempType(String uiTempType) {
		this.uiTempType = uiTempType;
	}

}
