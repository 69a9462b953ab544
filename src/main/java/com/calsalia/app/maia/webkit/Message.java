package com.calsalia.app.maia.webkit;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A call from a web page to a native bridge handler, given as a URL: the scheme names the handler,
 * the path the function ("/openCashier") and the query its parameters.
 */
public class Message {
    private final String url;
    private final String scheme;
    private final String path;
    private final Map<String, Object> queryMap = new HashMap<>();

    public Message(String url) {
        this.url = url;
        Uri uri = Uri.parse(url);
        this.scheme = uri.getScheme();
        this.path = uri.getPath();
        for (String key : uri.getQueryParameterNames()) {
            queryMap.put(key, uri.getQueryParameter(key));
        }
    }

    public String getUrl() {
        return url;
    }

    public String getScheme() {
        return scheme;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getQueryMap() {
        return queryMap;
    }
}
