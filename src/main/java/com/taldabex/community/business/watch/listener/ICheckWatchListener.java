/*
 * Receives the account info that CheckWatchIMEI parses from the "watchAccountInfo" key of the
 * reply.
 */
package com.taldabex.community.business.watch.listener;

import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;

public interface ICheckWatchListener extends IWatchBaseListener {
	void setWatchAccountInfo(WatchAccountInfoBean watchAccountInfoBean);
}
