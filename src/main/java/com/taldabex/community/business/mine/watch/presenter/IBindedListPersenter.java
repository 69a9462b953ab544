/*
 * Contract for the bound-watch list, one watch's details by IMEI, and unbinding a watch.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 
 * 描述:已绑定手表列表具体操作请求 
 */
public interface IBindedListPersenter extends IWatchBasePersenter{
	
	/**
	 * 
	 * 描述:获取手表列表 
	 */
	void getBindedListData();
	
	void getBindedWatchDetail(String imei);
	
	void relieveBindedWatch(String imei, String ktId, String memberId);
	
}
