package com.calsalia.app.maia.webkit.offline;

import android.net.Uri;

import com.calsalia.app.maia.webkit.type.UrlType;

/**
 * What a bridge page's url points at, by its scheme: "miniapp" a mini app, "file" an offline
 * package, "http(s)" a plain web page.
 */
public class BridgeLocalOfflineModel {
    private final UrlType urlType;

    private BridgeLocalOfflineModel(UrlType urlType) {
        this.urlType = urlType;
    }

    /** Null when the url has no scheme. */
    public static BridgeLocalOfflineModel parse(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return null;
        }
        switch (scheme.toLowerCase()) {
            case "miniapp":
                return new BridgeLocalOfflineModel(UrlType.MINI_APP);
            case "file":
                return new BridgeLocalOfflineModel(UrlType.OFFLINE);
            case "http":
            case "https":
                return new BridgeLocalOfflineModel(UrlType.ONLINE);
            default:
                return new BridgeLocalOfflineModel(null);
        }
    }

    public UrlType getUrlType() {
        return urlType;
    }
}
