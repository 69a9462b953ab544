/*
 * One entry of the watch list array, parsed both in BindedListPersenter and in WatchCacheUtils.
 */
package com.taldabex.community.business.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WatchListBean extends BaseBean {
	/**
	 * Kept beside the account info rather than inside it; WatchCacheUtils copies it into the
	 * account info bean when it builds the cached list.
	 */
	private String imei;
	private WatchAccountInfoBean accountInfo;
	private WatchPhoneInfoBean watchPhone;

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
