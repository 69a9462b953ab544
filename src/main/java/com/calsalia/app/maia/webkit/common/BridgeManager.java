package com.calsalia.app.maia.webkit.common;

import com.calsalia.app.maia.base.common.http.WebKitConfig;

/**
 * Holds the web kit config that the app gave the bridge at start.
 */
public class BridgeManager {
    private static final BridgeManager INSTANCE = new BridgeManager();
    private WebKitConfig webKitConfig = WebKitConfig.create();

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    public void init(WebKitConfig config) {
        webKitConfig = config;
    }

    public WebKitConfig getWebKitConfig() {
        return webKitConfig;
    }
}
