/*
 * View callback that receives the watch account found by an IMEI check, plus the shared callbacks.
 */
package com.taldabex.community.business.mine.watch.listener;

import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;

public interface ICheckWatchListener extends IWatchBaseListener{
	
	void setWatchAccountInfo(WatchAccountInfoBean watchAccountInfo);
	
	
	
}
