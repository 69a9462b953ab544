/*
 * Receives the parsed watch list from BindedListPersenter.getBindedListData, plus the base loading
 * and error callbacks.
 */
package com.taldabex.community.business.watch.listener;

import com.taldabex.community.business.watch.bean.WatchListBean;

import java.util.List;

public interface IBindedListListener extends IWatchBaseListener {
	void setWatchListData(List<WatchListBean> list);
}
