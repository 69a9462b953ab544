package com.taldabex.community.cache.store;

import com.selvevio.sdk.cache.CacheManager2;

import java.util.ArrayList;
import java.util.List;

public class WebWhiteUrlCache {
    
    private static WebWhiteUrlCache instance;

    public static WebWhiteUrlCache getInstance() {
        if (instance == null) {
            instance = new WebWhiteUrlCache();
        }
        return instance;
    }

    public List<String> getWhiteUrls() {
        return CacheManager2.getTypedCache(ArrayList.class).get("WebWhiteUrl");
    }

    public void saveWhiteUrls(List<String> whiteUrls) {
        // The argument must be an ArrayList; any other List implementation fails this cast.
        CacheManager2.getTypedCache(ArrayList.class).put("WebWhiteUrl", (ArrayList<String>) whiteUrls);
    }

}
