/*
 * Holds the process's one OkHttp 2 client, a Handler on the main looper that request code posts
 * its callbacks to, and access to the ACache folders, with "httpRequestCache" as the default;
 * getInstance creates them on first use.
 */
package com.selvevio.sdk.framework.http.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvevio.sdk.framework.http.httpDataCache.ACache;
import com.squareup.okhttp.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The shared OkHttp 2 client of the older http layer, its main-thread delivery and its response
 * caches.
 */
public class OkHttpClientManager {

    private static final String REQUEST_CACHE_NAME = "httpRequestCache";
    private static OkHttpClientManager mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpClientManager() {
        // Connect, read and write each time out after 30 seconds for every call on this client.
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        // Runnables posted here run on the main thread, so callbacks may touch views.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so threads calling at once still get one instance.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public ACache getRequestCache(Context context) {
        return getRequestCache(context, REQUEST_CACHE_NAME);
    }

    public ACache getRequestCache(Context context, String cacheName) {
        // The same name gives the same ACache object, through ACache.get.
        return ACache.get(context, cacheName);
    }

    public void cancelTag(Object tag) {
        // Cancels queued and running calls whose request tag equals this one, the tag
        // OkHttpRequest takes from its Builder.
        mOkHttpClient.cancel(tag);
    }

    /**
     * The url a GET with these params would have: path?k1=v1&k2=v2, values url-encoded, in the
     * map's order; the path alone when there are no params.
     */
    public String getHttpUrlForGet(Map<String, String> params, String path) {
        // Example: params {a="x y", b=null} and path "/s" give "/s?a=x+y&b="; with path "/s?k=1"
        // the params follow an '&'. Keys are not encoded.
        if (params == null || params.isEmpty()) return path;
        StringBuilder sb = new StringBuilder(path);
        sb.append(path.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) sb.append('&');
            first = false;
            sb.append(entry.getKey()).append('=');
            try {
                sb.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
