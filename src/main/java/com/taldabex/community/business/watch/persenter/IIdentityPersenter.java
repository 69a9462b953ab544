/*
 * Contract for loading the family identity list and changing the role of one entry.
 */
package com.taldabex.community.business.watch.persenter;

public interface IIdentityPersenter extends IWatchBasePersenter {
	void getIdentity();
	void changeIdentity(String id,String role);
}
