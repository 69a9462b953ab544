/*
 * Contract for binding a watch by IMEI with a role, nickname and image URL.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 
 * 描述:绑定手表逻辑 
 */
public interface IBindWatchPersenter extends IWatchBasePersenter{
	
	void bindWatch(String imei, String role, String nickName, String imgUrl);
}
