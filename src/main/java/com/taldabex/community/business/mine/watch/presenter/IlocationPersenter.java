/*
 * Contract for fetching a watch's location by an identifier.
 */
package com.taldabex.community.business.mine.watch.presenter;

public interface IlocationPersenter extends IWatchBasePersenter{
	
	void getLocation(String identify);

}
