/*
 * Contract for changing a watch's image URL and nickname by IMEI.
 */
package com.taldabex.community.business.mine.watch.presenter;

public interface IChangeWatchInfoPersenter extends IWatchBasePersenter{
	
	void changeWatchInfo(String imei, String imgUrl, String nickName);

}
