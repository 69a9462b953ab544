/*
 * Contract for changing a watch's image URL and nickname by IMEI.
 */
package com.taldabex.community.business.watch.persenter;

public interface IChangeWatchInfoPersenter extends IWatchBasePersenter {
	void changeWatchInfo(String imei, String imageUrl, String nickName);
}
