/*
 * Gives each presenter interface that extends it one shared WatchService, created once when this
 * interface is initialized.
 */
package com.taldabex.community.business.mine.watch.presenter;

import com.taldabex.community.business.mine.watch.webrequest.WatchService;

public interface IWatchBasePersenter {
	
	public static WatchService watchService = new WatchService();
	
}
