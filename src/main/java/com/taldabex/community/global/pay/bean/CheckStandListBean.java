/*
 * Holds the checkout-stand payment-method lists that PayCheckeStandModel.getPayListForNet gets
 * back from its parser: the combination-main, online, virtual and offline lists of TypeOrderBean,
 * plus a wallet status. Callers read the lists one by one, or call getonLineList to join three of
 * them into a single ordered list.
 */
package com.taldabex.community.global.pay.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CheckStandListBean extends BaseBean {
	/**
	 * 组合支付主支付方式顺序
	 */
	private List<TypeOrderBean> combinationPayMainMethods;
	/**
	 * Kept apart from the method lists and never added to the result of getonLineList.
	 */
	private WalletStatus walletStatus;
	/**
	 * 在线支付顺序
	 */
	private List<TypeOrderBean> onlinePayMethods;
	/**
	 * 虚拟卡支付
	 */
	private List<TypeOrderBean> virtualPayMethods;
	/**
	 * Appended last by getonLineList, after online and virtual methods.
	 */
	private List<TypeOrderBean> offlinePayMethods;

	
	public List<TypeOrderBean> getCombinationPayMainMethods() {
		return combinationPayMainMethods;
	}

	public void setCombinationPayMainMethods(
			List<TypeOrderBean> combinationPayMainMethods) {
		this.combinationPayMainMethods = combinationPayMainMethods;
	}

	public WalletStatus getWalletStatus() {
		return walletStatus;
	}

	public void setWalletStatus(WalletStatus walletStatus) {
		this.walletStatus = walletStatus;
	}

	public List<TypeOrderBean> getOnlinePayMethods() {
		return onlinePayMethods;
	}

	public void setOnlinePayMethods(List<TypeOrderBean> onlinePayMethods) {
		this.onlinePayMethods = onlinePayMethods;
	}

	public List<TypeOrderBean> getVirtualPayMethods() {
		return virtualPayMethods;
	}

	public void setVirtualPayMethods(List<TypeOrderBean> virtualPayMethods) {
		this.virtualPayMethods = virtualPayMethods;
	}

	
	

	public List<TypeOrderBean> getOfflinePayMethods() {
		return offlinePayMethods;
	}

	public void setOfflinePayMethods(List<TypeOrderBean> offlinePayMethods) {
		this.offlinePayMethods = offlinePayMethods;
	}
	
	/**
	 * Builds a new ArrayList on each call, adding online, then virtual, then offline methods in
	 * that order and skipping any list that is null or empty, so the result is never null. For
	 * example, 2 online, null virtual and 1 offline give a 3-element list.
	 * combinationPayMainMethods is not included. The elements are the same object references held
	 * in the source lists.
	 */
	public List<TypeOrderBean> getonLineList(){
		List<TypeOrderBean> onLineList = new ArrayList<TypeOrderBean>();
		if(getOnlinePayMethods()!=null&&!getOnlinePayMethods().isEmpty()){
			onLineList.addAll(getOnlinePayMethods());
		}
		if(getVirtualPayMethods()!=null&&!getVirtualPayMethods().isEmpty()){
			onLineList.addAll(getVirtualPayMethods());
		}
		if(getOfflinePayMethods()!=null&&!getOfflinePayMethods().isEmpty()){
			onLineList.addAll(getOfflinePayMethods());
		}
		return onLineList;
		
	}

	
	
}
