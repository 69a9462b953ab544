/*
 * View callback that receives the parsed watch location, plus the shared loading and error
 * callbacks.
 */
package com.taldabex.community.business.mine.watch.listener;

import com.taldabex.community.business.mine.watch.bean.WatchLocationBean;

public interface ILocationListener extends IWatchBaseListener{
	
	void setWatchLocation(WatchLocationBean watchLocationInfo);
	
}
