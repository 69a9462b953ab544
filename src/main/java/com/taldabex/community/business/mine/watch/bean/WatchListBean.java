/*
 * Pairs a watch's IMEI with its phone info and account info as plain fields. The accessors store
 * and return references unchanged with no validation, so unset fields read as null.
 */
package com.taldabex.community.business.mine.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WatchListBean extends BaseBean {
	private WatchPhoneInfoBean watchPhone;
	private String imei;
	private WatchAccountInfoBean accountInfo;
	public WatchPhoneInfoBean getWatchPhone() {
		return watchPhone;
	}
	public void setWatchPhone(WatchPhoneInfoBean watchPhone) {
		this.watchPhone = watchPhone;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public WatchAccountInfoBean getAccountInfo() {
		return accountInfo;
	}
	public void setAccountInfo(WatchAccountInfoBean accountInfo) {
		this.accountInfo = accountInfo;
	}
	
	
}
