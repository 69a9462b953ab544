/*
 * Wraps AreaDictionaryModel so that each successful area load also saves the model's cache key
 * into a MineAreaCacheJsonBean, which is stored under
 * MineAddressSelectAreaActivity.CACHE_AREA_KEY. request installs an inner callback that forwards
 * onBefore, onError and onAfter to the caller unchanged. onSuccess updates the cache first and
 * then forwards the response. cachedBean is the state shared across calls, and it is created the
 * first time a load succeeds without one.
 */
package com.taldabex.community.business.baseinfo.brick.presenter;

import com.taldabex.community.brick.request.AreaDictionaryModel;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.mine.home.activity.MineAddressSelectAreaActivity;
import com.taldabex.community.business.mine.home.bean.MineAreaCacheJsonBean;
import com.selvevio.sdk.cache.CacheManager;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

/**
 * Loads the province/city/district dictionary through AreaDictionaryModel, which sends the cache
 * key of the last load and answers "304" from its cached list. After each successful load the
 * key is kept in the cached area bean as well.
 */
public class BrickAreaPresenter {

    /**
     * The cache that receives the updated bean; the constructor takes it, so it is never replaced.
     */
    private final CacheManager.Cache<MineAreaCacheJsonBean> cache;
    /**
     * May be null when passed in; the first successful load creates it, and later loads reuse and
     * overwrite that same instance.
     */
    private MineAreaCacheJsonBean cachedBean;
    private final AreaDictionaryModel areaModel = new AreaDictionaryModel();

    public BrickAreaPresenter(CacheManager.Cache<MineAreaCacheJsonBean> cache, MineAreaCacheJsonBean cachedBean) {
        this.cache = cache;
        this.cachedBean = cachedBean;
    }

    public void request(final QDHttpParserCallback<List<BrickAreaJsonBean>> callback) {
        // Resets the model before each request, so leftover state from a previous call does not
        // carry over into this one.
        areaModel.resetAreaDicModel();
        areaModel.request(new QDHttpParserCallback<List<BrickAreaJsonBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                callback.onBefore(request);
            }

            @Override
            public void onSuccess(QDResponse<List<BrickAreaJsonBean>> response) {
                // Only a successful response touches the cache; a failed one is still passed on to
                // the caller below.
                if (response.isSuccess()) {
                    // The model is reset before its key is read, so the stored key is whatever
                    // getCacheKey returns after this reset.
                    areaModel.resetAreaDicModel();
                    if (cachedBean == null) {
                        cachedBean = new MineAreaCacheJsonBean();
                    }
                    cachedBean.setCacheKey(areaModel.getCacheKey());
                    // Writes the bean back under the shared key, so later readers of that cache
                    // entry see the new key.
                    cache.put(MineAddressSelectAreaActivity.CACHE_AREA_KEY, cachedBean);
                }
                // Runs after the cache write, so the caller's onSuccess already sees the saved
                // key; it runs for failed responses too.
                callback.onSuccess(response);
            }

            @Override
            public void onError(QDResponseError error, String message) {
                callback.onError(error, message);
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                callback.onAfter(response, e);
            }
        });
    }
}
