/*
 * Contract for a watch bind request that carries a role, a nickname and a head image.
 */
package com.taldabex.community.business.watch.persenter;

public interface IBindWatchPersenter extends IWatchBasePersenter {

	void bindWatch(String imei, String role, String watchNickName,
			String defaultSmallHeadIcon);
}
