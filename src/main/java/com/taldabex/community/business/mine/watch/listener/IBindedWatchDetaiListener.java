/*
 * View callback for a bound watch's detail screen. BindedListPersenter.getBindedWatchDetail feeds
 * each setter one part of a single detail reply, and relieveBindedWatch reports through
 * onUnbindSuccess or onError.
 */
package com.taldabex.community.business.mine.watch.listener;

import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchBindInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchDetailInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchPhoneInfoBean;

import java.util.List;

/**
 * 
 * 描述:已绑定手表 详情接口
 */
public interface IBindedWatchDetaiListener extends IWatchBaseListener{
	
	void setWatchInfo(WatchAccountInfoBean watchInfo);
	
	void setBindedUserInfo(WatchBindInfoBean bindedUserInfo);
	
	void setWatchNoInfo(WatchPhoneInfoBean familyPhoneInfo);
	
	void setFamilyNoInfo(WatchPhoneInfoBean watchPhoneInfo);
	
	void setOtherBindedUserInfo(List<WatchBindInfoBean> otherBindList);
	
	void setBindedWatchDetailData(WatchDetailInfoBean watchDetailData);
	
	/**
	 * Receives a fixed success message once the unbind reply parses as successful.
	 */
	void onUnbindSuccess(String message);

}
