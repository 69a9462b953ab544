/*
 * Reads and writes two kinds of cached bean through CacheManager2 typed caches: one city
 * collection under a fixed key, and project GPS data kept per city. A synchronized, lazily created
 * singleton hands every caller the same instance, which itself holds no state.
 */
package com.taldabex.community.cache.store;

import com.taldabex.community.business.baseinfo.brick.bean.BrickCityCollectBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectGpsBean;
import com.taldabex.community.constant.CacheKeys;
import com.selvevio.sdk.cache.CacheManager2;

public class BrickCache {
	
	private static BrickCache instance;

	public static synchronized BrickCache getInstance(){
		if(instance == null){
			instance = new BrickCache();
		}
		return instance;
	}
	
	
	public BrickCityCollectBean getCityCollect(){
		return CacheManager2.getTypedCache(BrickCityCollectBean.class).get(
				CacheKeys.CITY_LIST_KEY);
	}
	
	public void saveCityCollect(BrickCityCollectBean bean){
		CacheManager2.getTypedCache(BrickCityCollectBean.class).put(
				CacheKeys.CITY_LIST_KEY, bean);
	}
	
	/**
	 * The key is the project list key, an underscore and the city code, so a null cityCode gives a
	 * key ending in "_null". saveProjectGps builds the same key, so the two must stay in step.
	 */
	public BrickProjectGpsBean getProjectGps(String cityCode){
		return CacheManager2.getTypedCache(BrickProjectGpsBean.class).get(
				CacheKeys.PROJECT_LIST_KEY + "_" + cityCode);
	}

	public void saveProjectGps(BrickProjectGpsBean bean, String cityCode) {
		CacheManager2.getTypedCache(BrickProjectGpsBean.class).put(
				CacheKeys.PROJECT_LIST_KEY + "_" + cityCode, bean);
	}
	
}
