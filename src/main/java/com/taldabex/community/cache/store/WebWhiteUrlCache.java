/*
 * Stores and returns the web whitelist URL list in CacheManager2 under "WebWhiteUrl", using a
 * lazily created singleton.
 */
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
        // The raw ArrayList cache does not check element types. The result is a List of String
        // only because saveWhiteUrls takes one.
        return CacheManager2.getTypedCache(ArrayList.class).get("WebWhiteUrl");
    }

    /**
     * A null list is passed through unchanged, and an ArrayList argument is stored as is rather
     * than copied.
     */
    public void saveWhiteUrls(List<String> whiteUrls) {
        // Any List implementation other than ArrayList is copied into an ArrayList before storing.
        CacheManager2.getTypedCache(ArrayList.class).put("WebWhiteUrl",
                whiteUrls == null || whiteUrls instanceof ArrayList ? (ArrayList<String>) whiteUrls : new ArrayList<String>(whiteUrls));
    }

}
