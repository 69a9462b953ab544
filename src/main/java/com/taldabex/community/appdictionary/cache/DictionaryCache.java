package com.taldabex.community.appdictionary.cache;

import com.taldabex.community.constant.CacheKeys;
import com.taldabex.community.global.business.appdictonary.bean.QDAppDictionaryBean;
import com.selvevio.sdk.cache.CacheManager;

/**
 * 字典数据本地缓存类
 */
public class DictionaryCache {
    /**
     * Lazily created under the class lock; holds no state, since the data itself lives in
     * CacheManager.
     */
    private static DictionaryCache instance;

    public static synchronized DictionaryCache getInstance(){
        if(instance == null){
            instance = new DictionaryCache();
        }
        return instance;
    }

    public QDAppDictionaryBean getDictionary(){
       return CacheManager.getTypedCache(QDAppDictionaryBean.class).get(CacheKeys.APP_DICTIONARY_KEY);
    }

    /**
     * Replaces whatever is stored under APP_DICTIONARY_KEY; getDictionary reads that same entry.
     */
    public void saveDictionary(QDAppDictionaryBean bean){
        CacheManager.getTypedCache(QDAppDictionaryBean.class).put(CacheKeys.APP_DICTIONARY_KEY,bean);

    }
}
