/*
 * Contract for listing bound watches, fetching one watch's detail by IMEI and unbinding one.
 */
package com.taldabex.community.business.watch.persenter;

public interface IBindedListPersenter extends IWatchBasePersenter {
	void getBindedListData();
	void relieveBindedWatch(String imei,String openId,String id);
	void getBindedWatchDetail(String imei);
}
