/*
 * Wraps a single text cache key with a getter and setter; the key is stored unchecked and may be
 * null.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineAreaCacheJsonBean extends BaseBean {

    private String cacheKey;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
