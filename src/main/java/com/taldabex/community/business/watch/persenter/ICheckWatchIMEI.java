/*
 * Contract for checking one watch IMEI with the server.
 */
package com.taldabex.community.business.watch.persenter;

public interface ICheckWatchIMEI extends IWatchBasePersenter {
	void checkWatchIMEI(String imei);
}
