package com.selvevio.sdk.framework.http3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.request.bean.HttpParams;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Process-wide http client: the shared OkHttp builder, the defaults every request starts from
 * (common params and headers, cache mode and time, retry count) and the main-thread delivery.
 */
public class QDHttpClient {

    public static final long DEFAULT_MILLISECONDS = 60000;
    /** Cache time that never expires. */
    public static final long CACHE_NEVER_EXPIRE = -1;

    private static Context context;
    private static volatile QDHttpClient instance;

    private final Handler delivery;
    private final OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient okHttpClient;
    private int okHttpBuiltWith = -1;

    /** Defaults that every request starts from (RequestSettings). */
    private HttpParams commonParams;
    private HttpHeaders commonHeaders;
    private CacheMode cacheMode;
    private long cacheTime = CACHE_NEVER_EXPIRE;
    private int retryCount = 0;

    private QDHttpClient() {
        delivery = new Handler(Looper.getMainLooper());
        okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
    }

    public static QDHttpClient getInstance() {
        if (instance == null) {
            synchronized (QDHttpClient.class) {
                if (instance == null) {
                    instance = new QDHttpClient();
                }
            }
        }
        return instance;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static PostRequest post(PostRequest request) {
        return request;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return okHttpClientBuilder;
    }

    /**
     * The client built from the shared builder; it is built again when interceptors were added
     * to the builder since, so they apply to later calls.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        int built = okHttpClientBuilder.interceptors().size() * 31 + okHttpClientBuilder.networkInterceptors().size();
        if (okHttpClient == null || built != okHttpBuiltWith) {
            okHttpClient = okHttpClientBuilder.build();
            okHttpBuiltWith = built;
        }
        return okHttpClient;
    }

    public QDHttpClient addInterceptor(Interceptor interceptor) {
        synchronized (this) {
            okHttpClientBuilder.addInterceptor(interceptor);
        }
        return this;
    }

    /** Cancels every queued or running call whose request carries the tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }


    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }


    public CacheMode getCacheMode() {
        return cacheMode;
    }


    public long getCacheTime() {
        return cacheTime;
    }


    public int getRetryCount() {
        return retryCount;
    }

}
