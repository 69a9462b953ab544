/*
 * Callback for one watch location result, added to the base loading and error callbacks.
 */
package com.taldabex.community.business.watch.listener;

import com.taldabex.community.business.watch.bean.WatchLocationBean;

public interface ILocationListener extends IWatchBaseListener {
	void setWatchLocation(WatchLocationBean watchLocationBean);
}
