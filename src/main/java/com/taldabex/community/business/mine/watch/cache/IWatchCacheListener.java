/*
 * Contract for the watch-list cache: its key, the parsed watch accounts, and a flag saying whether
 * stored JSON must be parsed again.
 */
package com.taldabex.community.business.mine.watch.cache;

import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述:缓存的手表基本数据信息接口
 */
public interface IWatchCacheListener {
	public static final String WATCH_CACHE = "watchCache";
	
	/**
	 * Interface fields are static, so this one list is shared by every implementer.
	 */
	public static final List<WatchAccountInfoBean> watchInfoes = new ArrayList<WatchAccountInfoBean>();
	
	/**
	 * 
	 * 描述:取出对应的缓存名字 
	 * 功能作用  通用缓存 读写删数据 
	 * @return
	 */
	String getCacheName();
	
	/**
	 * 
	 * 描述:取出对应的缓存data 
	 * 功能作用  通用缓存 读写数据 
	 * @return
	 */
	List<WatchAccountInfoBean> getWatchIds();
	/**
	 * 
	 * 描述:是否需要从缓存重新读取手表数据 
	 * @return
	 */
	boolean getNeedUpdate();
	
	/**
	 * 
	 * 描述:设置手表信息是否需要更新 
	 */
	void setIsNeedUpdate(boolean isNeedUpdate);
}
