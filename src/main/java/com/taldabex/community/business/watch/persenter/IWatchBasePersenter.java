/*
 * Gives every presenter one shared WatchService, since interface fields are implicitly static.
 */
package com.taldabex.community.business.watch.persenter;

import com.taldabex.community.business.watch.webrequest.WatchService;

public interface IWatchBasePersenter {
	static final WatchService watchService = new WatchService();
}
