/*
 * Carries the parsed detail of one watch: the binding passed to setBindedUserInfo, the account
 * info, the phone info and the other bindings. BindedListPersenter parses it from the
 * "watchDetailInfo" key of the reply and hands each part to its own listener callback.
 */
package com.taldabex.community.business.watch.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class WatchDetailInfoBean extends BaseBean {
	private WatchBindInfoBean currentWatchBindInfo;
	private WatchAccountInfoBean accountInfo;
	/**
	 * One phone bean feeds both the family-number and the watch-number callbacks in
	 * BindedListPersenter.
	 */
	private WatchPhoneInfoBean watchPhone;
	private List<WatchBindInfoBean> otherWatchBindList;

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

	public void setCurrentWatchBindInfo(WatchBindInfoBean currentWatchBindInfo) {
		this.currentWatchBindInfo = currentWatchBindInfo;
	}

	public WatchAccountInfoBean getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(WatchAccountInfoBean accountInfo) {
		this.accountInfo = accountInfo;
	}

}
