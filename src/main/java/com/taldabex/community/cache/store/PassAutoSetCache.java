/*
 * Sets or removes a Boolean flag under "qd_pass_auto_setted" in CacheManager2 to mark the auto-set
 * pass state. The private constructor leaves the lazily created singleton as the only instance.
 */
package com.taldabex.community.cache.store;

import com.selvevio.sdk.cache.CacheManager2;

/**
 * 自动设置通行的缓存标记
 */
public class PassAutoSetCache {

    private static PassAutoSetCache instance;
    public static PassAutoSetCache getInstance(){
        if(instance==null){
            instance=new PassAutoSetCache();
        }
        return instance;
    }
    
    private PassAutoSetCache() {
        
    }
    
    public void clearAutoSetFlag(){
        CacheManager2.getTypedCache(Boolean.class).remove("qd_pass_auto_setted");
    }
    
    public void markAutoSet(){
        CacheManager2.getTypedCache(Boolean.class).put("qd_pass_auto_setted", true);;
    }

}
