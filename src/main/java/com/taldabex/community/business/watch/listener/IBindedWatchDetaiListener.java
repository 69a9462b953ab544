/*
 * Callbacks for the watch detail screen and for unbinding. After a successful detail fetch,
 * BindedListPersenter calls setBindedWatchDetailData, setWatchInfo, setBindedUserInfo,
 * setFamilyNoInfo, setWatchNoInfo and setOtherBindedUserInfo in that order. It passes the same
 * phone bean to both number callbacks.
 */
package com.taldabex.community.business.watch.listener;

import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.bean.WatchBindInfoBean;
import com.taldabex.community.business.watch.bean.WatchDetailInfoBean;
import com.taldabex.community.business.watch.bean.WatchPhoneInfoBean;

import java.util.List;

public interface IBindedWatchDetaiListener extends IWatchBaseListener {
	void setBindedWatchDetailData(WatchDetailInfoBean watchDetailInfoBean);
	void onUnbindSuccess(String message);

	void setBindedUserInfo(WatchBindInfoBean watchBindInfo);

	void setWatchNoInfo(WatchPhoneInfoBean watchPhone);

	void setFamilyNoInfo(WatchPhoneInfoBean watchPhone);

	void setOtherBindedUserInfo(List<WatchBindInfoBean> otherWatchBindList);

	void setWatchInfo(WatchAccountInfoBean accountInfo);
}
