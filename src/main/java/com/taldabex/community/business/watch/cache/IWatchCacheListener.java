/*
 * Contract for the watch cache: its storage key, its in-memory list and a stale flag that tells
 * readers to reparse.
 */
package com.taldabex.community.business.watch.cache;

import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;

import java.util.ArrayList;
import java.util.List;

public interface IWatchCacheListener {

	public static final String WATCH_CACHE = "watchCache";
	/**
	 * Interface fields are implicitly public static final, so every implementor shares this one
	 * list and only its contents change.
	 */
	List<WatchAccountInfoBean> watchInfoes = new ArrayList<WatchAccountInfoBean>();
	
	public String getCacheName();
	public List<WatchAccountInfoBean> getWatchIds();
	public boolean getNeedUpdate();
	public void setIsNeedUpdate(boolean isNeedUpdate);
}
