package com.selvevio.sdk.framework.http3.call;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheEntity;
import com.selvevio.sdk.framework.http3.cache.CacheManager;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Runs one request asynchronously and hands every step to the callback on the main thread:
 * onBefore, the cached data (FIRST_CACHE_THEN_REQUEST), then either the interceptor and
 * onSuccess with the converted response, or onError; onAfter always comes last.
 * A failed connection is tried again up to the request's retry count.
 */
@SuppressWarnings("unchecked")
public class QDCall<T> {

    private final BaseRequest baseRequest;
    private int currentRetryCount = 0;

    public QDCall(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    public <V> void execute(final QDAbsCallback<V> callback) {
        callback.onBefore(baseRequest);
        // the key is read before the call is built: building may encode and sign the params
        final String cacheKey = resolveCacheKey();
        final Call call = baseRequest.getCall();
        final CacheMode cacheMode = baseRequest.getCacheMode();

        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            final CacheEntity<Object> cacheEntity = CacheManager.INSTANCE.get(cacheKey);
            if (cacheEntity != null && !cacheEntity.checkExpire(baseRequest.getCacheTime(), System.currentTimeMillis())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess((V) cacheEntity.getData(), call);
                    }
                });
            } else if (cacheEntity != null) {
                CacheManager.INSTANCE.remove(cacheKey);
            }
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                if (!failedCall.isCanceled() && currentRetryCount < baseRequest.getRetryCount()) {
                    currentRetryCount++;
                    failedCall.clone().enqueue(this);
                    return;
                }
                sendFailResult(callback, failedCall, null, e, "网络连接失败");
            }

            @Override
            public void onResponse(Call okCall, Response response) {
                int code = response.code();
                if (code < 200 || code >= 300) {
                    response.close();
                    sendFailResult(callback, okCall, response, null, "服务器数据异常(" + code + ")");
                    return;
                }
                QDResponse<V> qdResponse = new QDResponse<>(okCall, response);
                qdResponse.setBaseRequest(baseRequest);
                try {
                    qdResponse = callback.convertSuccess(qdResponse);
                } catch (Exception e) {
                    callback.parseError(okCall, e);
                    sendFailResult(callback, okCall, response, e, "数据解析出错");
                    return;
                }
                if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && qdResponse.isSuccess()) {
                    CacheManager.INSTANCE.replace(cacheKey, new CacheEntity<Object>(cacheKey, qdResponse.getData()));
                }
                final QDResponse<V> result = qdResponse;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!callback.getInterceptor().onInterceptorSuccess(result)) {
                            callback.onSuccess(result);
                        }
                        callback.onAfter(result, null);
                    }
                });
            }
        });
    }

    /**
     * The request's cache key, or else its url with its params in key order, leaving out the
     * timestamp and signature that differ on every request.
     */
    private String resolveCacheKey() {
        String key = baseRequest.getCacheKey();
        if (key != null) return key;
        Map<String, List<String>> params = new TreeMap<String, List<String>>(baseRequest.getParams().urlParamsMap);
        params.remove("timestamp");
        params.remove("signCode");
        return baseRequest.getUrl() + params;
    }

    private void sendFailResult(final QDAbsCallback<?> callback, Call call, Response response, final Exception e, final String msg) {
        HttpLogger.e(msg + ": " + baseRequest.getUrl());
        final QDResponseError error = new QDResponseError(call, response, e, msg);
        post(new Runnable() {
            @Override
            public void run() {
                // a call cancelled by its caller is no error to report: only onAfter
                if (!error.getOkCall().isCanceled()) callback.onError(error, msg);
                callback.onAfter(null, e);
            }
        });
    }

    private static void post(Runnable runnable) {
        QDHttpClient.getInstance().getDelivery().post(runnable);
    }
}
