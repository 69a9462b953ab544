/*
 * View callback that receives a phone-info bean, plus the shared loading and error callbacks.
 */
package com.taldabex.community.business.mine.watch.listener;

import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;

public interface IWatchPhoneListener extends IWatchBaseListener{
	
	/**
	 * 
	 * 设置网络获取的手表亲情号数据
	 *
	 */
	void setPhoneInfoData(WatchPhoneInfoBean phoneInfo);
}
