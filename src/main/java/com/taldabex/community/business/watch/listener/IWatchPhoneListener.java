/*
 * Callback for one watch phone info result, added to the base loading and error callbacks.
 */
package com.taldabex.community.business.watch.listener;

import com.taldabex.community.business.watch.bean.WatchPhoneInfoBean;

public interface IWatchPhoneListener extends IWatchBaseListener {
	void setPhoneInfoData(WatchPhoneInfoBean watchPhoneInfoBean);
}
