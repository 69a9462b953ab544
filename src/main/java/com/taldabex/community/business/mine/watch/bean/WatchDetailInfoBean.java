/*
 * Groups one watch's detail as plain fields: its current bind record, its other bind records, its
 * phone info and its account info. Getters and setters store and return the same references with
 * no copying or checks, so any unset field reads as null.
 */
package com.taldabex.community.business.mine.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class WatchDetailInfoBean extends BaseBean{
	private List<WatchBindInfoBean> otherWatchBindList;
	private WatchPhoneInfoBean watchPhone;
	private WatchBindInfoBean currentWatchBindInfo;
	private WatchAccountInfoBean accountInfo;
	
	public List<WatchBindInfoBean> getOtherWatchBindList() {
		return otherWatchBindList;
	}
	public void setOtherWatchBindList(List<WatchBindInfoBean> otherWatchBindList) {
		this.otherWatchBindList = otherWatchBindList;
	}
	public WatchPhoneInfoBean getWatchPhone() {
		return watchPhone;
	}
	public void setWatchPhone(WatchPhoneInfoBean watchPhone) {
		this.watchPhone = watchPhone;
	}
	public WatchBindInfoBean getCurrentWatchBindInfo() {
		return currentWatchBindInfo;
	}
	/**
	 * The parameter name differs from the field, but it sets currentWatchBindInfo.
	 */
	public void setCurrentWatchBindInfo(WatchBindInfoBean currentBindWatch) {
		this.currentWatchBindInfo = currentBindWatch;
	}
	public WatchAccountInfoBean getAccountInfo() {
		return accountInfo;
	}
	public void setAccountInfo(WatchAccountInfoBean accountInfo) {
		this.accountInfo = accountInfo;
	}
	
	
	
}
