/*
 * Caches the bound-watch list. saveWatchInfo stores the raw list JSON through CacheManager under
 * the cache key and raises the update flag. When that flag is set, readWatchInfoes reads the JSON
 * back, parses it into account beans that carry each watch's IMEI, and refills the shared list.
 * The flag starts false, so until a save happens in this process, reads return the shared list
 * untouched.
 */
package com.taldabex.community.business.mine.watch.cache;

import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.mine.watch.bean.WatchListBean;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public enum WatchCacheUtils implements IWatchCacheListener{
	
	/**
	 * This is the sole enum constant, and its body holds the flag, so the flag lives only for the
	 * process and is not stored with the cache.
	 */
	instance {
		//设置是否手表数据需要更新
		boolean isNeedUpdate = false;
		public String getCacheName() {
			return WATCH_CACHE;
		};
		public List<WatchAccountInfoBean> getWatchIds() {
			return watchInfoes;
		};
		
		@Override
		public boolean getNeedUpdate() {
			
			return isNeedUpdate;
		}
		@Override
		public void setIsNeedUpdate(boolean isNeedUpdate) {
			this.isNeedUpdate = isNeedUpdate;
		};
		
	};

	/**
	 * 
	 * 描述:保存手表列表的信息
	 * @param watchJson
	 */
	public void saveWatchInfo(String watchJson) {
		CacheManager.getInstance(String.class).save(instance.getCacheName(),
				watchJson);
		instance.setIsNeedUpdate(true);
	}

	/**
	 * 
	 * 描述:解析手表信息并保存到缓存列表中 
	 * @param watchJson
	 */
	@SuppressWarnings("unchecked")
	private void saxWatchJson(String watchJson) {
		QDBaseParser<WatchListBean> baseParser = new QDBaseParser(
				WatchListBean.class) {
		};

		try {
			List<WatchListBean> watchListBean = baseParser
					.parseJsonArray(watchJson);
			if (baseParser.isSuccess()) {
				List<WatchAccountInfoBean> parsed = new ArrayList<WatchAccountInfoBean>();
				for (WatchListBean watchBean : watchListBean) {
					WatchAccountInfoBean watchAccountInfoBean = watchBean
							.getAccountInfo();
					watchAccountInfoBean.setImei(watchBean.getImei());

					parsed.add(watchAccountInfoBean);
				}
				// The new list is fully built before the shared one is cleared. A bean that fails
				// mid-loop, such as a null account info making setImei throw, leaves the old
				// entries and the true flag in place, so the next read tries again.
				instance.getWatchIds().clear();
				instance.getWatchIds().addAll(parsed);
				// 解析成功之后把 isNeedUpdate 设置为false
				instance.setIsNeedUpdate(false);
			}

		} catch (JSONException e) {

		} catch (Exception e) {

		}

	}

	/**
	 * 
	 * 描述:读取缓存列表
	 * @return
	 */
	public List<WatchAccountInfoBean> readWatchInfoes() {
		// 只有需要更新的时候才去重新读取缓存数据,目前是在成功获取手表列表的时候设置需要更新
		if (instance.getNeedUpdate()) {
			String watchJson = CacheManager.getInstance(String.class)
					.read(instance.getCacheName());
			saxWatchJson(watchJson);
		}
        return instance.getWatchIds();
	}

}
