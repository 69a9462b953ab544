/*
 * Stores and reads the web URL whitelist as a single list under the "WebWhiteUrl" key of the SDK
 * CacheManager.
 */
package com.taldabex.community.global.func.cache.filecache;

import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * web缓存管理
 *
 */
public class WebCacheManager {
    private static WebCacheManager instance;
    
    public static WebCacheManager getInstance() {
    	if(instance == null) {
    		instance = new WebCacheManager();
    	}
    	return instance;
    }
    
    public List<String> getWhiteList() {
        // The result can be null when no list has been saved yet.
        return (List<String>)CacheManager.getInstance(ArrayList.class).read("WebWhiteUrl");					
    }
    
    public void saveWhiteList(List<String> urlList) {
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        CacheManager.getInstance(ArrayList.class).save("WebWhiteUrl", (ArrayList<String>)urlList);
    }
}
