/*
 * Receives the identity list parsed by IdentityPersenter.getIdentity, along with the base loading
 * and error callbacks.
 */
package com.taldabex.community.business.watch.listener;

import com.taldabex.community.business.watch.bean.WatchIdentityBean;

import java.util.List;

public interface IIdentityListener extends IWatchBaseListener {
	void setIdentityData(List<WatchIdentityBean> data);
}
