/*
 * Contract for fetching identity options and changing the family identity.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 
 * 描述:身份相关接口 
 */
public interface IIdentityPersenter extends IWatchBasePersenter{
	
	void getIdentity();
	
	void changeIdentity(String roleTypeId ,String KTId);
}
