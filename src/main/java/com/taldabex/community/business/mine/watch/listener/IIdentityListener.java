/*
 * View callback that receives the list of identity options parsed from the family-identity reply.
 */
package com.taldabex.community.business.mine.watch.listener;

import com.taldabex.community.business.mine.watch.bean.WatchIdentityBean;

import java.util.List;

public interface IIdentityListener extends IWatchBaseListener{
	
	void setIdentityData(List<WatchIdentityBean> identityData);
}
