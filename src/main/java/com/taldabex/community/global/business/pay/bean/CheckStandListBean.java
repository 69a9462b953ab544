/*
 * Holds the payment options for one checkout, grouped as combination-pay main methods, online,
 * virtual and offline methods, plus wallet status and a text field. Besides plain accessors,
 * getonLineList merges three of the groups into one fresh list.
 */
package com.taldabex.community.global.business.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.mine.wallet.bean.WalletStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付列表bean
 * 
 */
public class CheckStandListBean extends BaseBean {

	/**
	 * Kept apart from the merged list, because getonLineList never adds these entries.
	 */
	private List<TypeOrderBean> combinationPayMainMethods;
	private List<TypeOrderBean> offlinePayMethods;
	private List<TypeOrderBean> onlinePayMethods;
	private String valetOrderContent;
	private List<TypeOrderBean> virtualPayMethods;
	private WalletStatusBean walletStatus;

	public List<TypeOrderBean> getCombinationPayMainMethods() {
		return combinationPayMainMethods;
	}

	public List<TypeOrderBean> getOfflinePayMethods() {
		return offlinePayMethods;
	}

	public List<TypeOrderBean> getOnlinePayMethods() {
		return onlinePayMethods;
	}

	public String getValetOrderContent() {
		return valetOrderContent;
	}
	public List<TypeOrderBean> getVirtualPayMethods() {
		return virtualPayMethods;
	}
	public WalletStatusBean getWalletStatus() {
		return walletStatus;
	}

	/**
	 * Builds a new ArrayList on each call, appending online, then virtual, then offline methods in
	 * that order. A null or empty group is skipped, so with all three null the result is an empty
	 * list, never null. Example: 2 online, null virtual and 1 offline give 3 entries, with the
	 * online ones first. Adding to or removing from the returned list leaves the bean's own lists
	 * unchanged.
	 */
	public List<TypeOrderBean> getonLineList() {
		List<TypeOrderBean> list = new ArrayList<TypeOrderBean>();
		if (getOnlinePayMethods() != null && !getOnlinePayMethods().isEmpty())
			list.addAll(getOnlinePayMethods());
		if (getVirtualPayMethods() != null && !getVirtualPayMethods().isEmpty())
			list.addAll(getVirtualPayMethods());
		if (getOfflinePayMethods() != null && !getOfflinePayMethods().isEmpty())
			list.addAll(getOfflinePayMethods());
		return list;
	}
	public void setCombinationPayMainMethods(
			List<TypeOrderBean> combinationPayMainMethods) {
		this.combinationPayMainMethods = combinationPayMainMethods;
	}

	public void setOfflinePayMethods(List<TypeOrderBean> offlinePayMethods) {
		this.offlinePayMethods = offlinePayMethods;
	}

	public void setOnlinePayMethods(List<TypeOrderBean> onlinePayMethods) {
		this.onlinePayMethods = onlinePayMethods;
	}

	public void setValetOrderContent(String valetOrderContent) {
		this.valetOrderContent = valetOrderContent;
	}

	public void setVirtualPayMethods(List<TypeOrderBean> virtualPayMethods) {
		this.virtualPayMethods = virtualPayMethods;
	}

	public void setWalletStatus(WalletStatusBean walletStatus) {
		this.walletStatus = walletStatus;
	}

}
