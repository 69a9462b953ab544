/*
 * View callback that receives the parsed bound-watch list, plus the shared loading and error
 * callbacks.
 */
package com.taldabex.community.business.mine.watch.listener;

import com.taldabex.community.business.mine.watch.bean.WatchListBean;

import java.util.List;

/**
 * 
 * 描述:已绑定手表列表
 */
public interface IBindedListListener extends IWatchBaseListener{
	
	void setWatchListData(List<WatchListBean> watchList);
	
}
