/*
 * Keeps the bound-watch list in two forms: raw JSON in CacheManager under the "watchCache" key,
 * and parsed account beans in the shared list. saveWatchInfo stores new JSON and marks the data
 * stale. readWatchInfoes reparses only when the data is stale, so new data shows up only after a
 * save. The list is replaced and the flag cleared only on a successful parse, so a failed parse is
 * retried on the next read.
 */
package com.taldabex.community.business.watch.cache;

import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.bean.WatchListBean;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public enum WatchCacheUtils implements IWatchCacheListener {

	instance {
		// Per-constant state that starts false, so a read before any save returns the empty list
		// without touching CacheManager.
		boolean isNeedUpdate = false;

		@Override
		public String getCacheName() {
			return WatchCacheUtils.WATCH_CACHE;
		}

		@Override
		public List<WatchAccountInfoBean> getWatchIds() {
			return watchInfoes;
		}

		@Override
		public boolean getNeedUpdate() {
			return isNeedUpdate;
		}

		@Override
		public void setIsNeedUpdate(boolean isNeedUpdate) {
			this.isNeedUpdate = isNeedUpdate;
		}

	};

	public void saveWatchInfo(String watchJson) {
		CacheManager.getInstance(String.class).save(instance.getCacheName(),
				watchJson);
		instance.setIsNeedUpdate(true);
	}

	private void saxWatchJson(String watchJson) {
		QDBaseParser<WatchListBean> baseParser = new QDBaseParser<WatchListBean>(
				WatchListBean.class) {
		};
		try {
			List<WatchListBean> watchListBean = baseParser
					.parseJsonArray(watchJson);
			if (baseParser.isSuccess()) {
				// Built aside and swapped in only after every entry is copied, so an exception
				// midway leaves the old list and the stale flag in place.
				List<WatchAccountInfoBean> parsed = new ArrayList<WatchAccountInfoBean>();
				for (WatchListBean watchBean : watchListBean) {
					WatchAccountInfoBean watchAccountInfoBean = watchBean
							.getAccountInfo();
					watchAccountInfoBean.setImei(watchBean.getImei());
					parsed.add(watchAccountInfoBean);
				}
				instance.getWatchIds().clear();
				instance.getWatchIds().addAll(parsed);
				instance.setIsNeedUpdate(false);
			}
		} catch (JSONException e) {
		} catch (Exception e) {

		}
	}

	public List<WatchAccountInfoBean> readWatchInfoes() {
		if (instance.getNeedUpdate()) {
			String watchJson = CacheManager.getInstance(String.class).read(
					instance.getCacheName());
			saxWatchJson(watchJson);
		}
		// Returns the shared list itself, so callers also see the contents a later reparse puts
		// in.
		return instance.getWatchIds();
	}

}
