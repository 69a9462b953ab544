/*
 * Builds GET and POST requests through OkHttpRequest.Builder from a path and a RequestParams, and
 * relays the library's OkResultCallback events either to a caller's OkResultCallback or to an
 * HttpRequestCallBack. Every entry point first copies the params' debug flag into the shared
 * static BaseGlobal.DEBUG, which then keeps the value from the most recent call. The POST variants
 * attach the params' secure transport service, and the HttpRequestCallBack POST variants decode
 * the body when the response carries a transport-security-token header. The cached POST variant
 * keys a response cache by the MD5 of a GET-style URL, serves the cached copy up front and on
 * failure, and rewrites it when fresh content differs. Failures reported to an HttpRequestCallBack
 * go through onErrorCallBackHandle, which maps them to an HttpException.
 */
package com.selvevio.sdk.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.sdk.framework.application.BaseGlobal;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http.manager.QdHttpCodeManager;
import com.selvevio.sdk.framework.http.request.OkHttpRequest;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.util.Md5Util;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 *  创建网络请求:支持get及post请求
 */

public class HttpClientManager {

    /**
     * Forwards each event unchanged to okResultCallback, which must be non-null because it is
     * called without a check; the body is logged as JSON only after the caller has handled it.
     */
    protected void doGetRequest(String path, RequestParams paramEntity, final OkResultCallback okResultCallback) {

        // Overwrites the shared static flag with this request's setting, and it stays set after
        // this call returns.
        BaseGlobal.DEBUG = paramEntity.isDebugMode();

        new OkHttpRequest.Builder().url(path)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .get(new OkResultCallback<String>() {
                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        okResultCallback.onStartCallBack(request);
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        okResultCallback.inProgress(progress);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The base-class onError is not invoked here, so only the caller's handler
                        // sees the failure.
                        okResultCallback.onError(request, e);
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        okResultCallback.onResponse(response, result);
                        LogUtil.json(result);
                    }

                });

    }

    /**
     * @param okResultCallback
     * @Description 创建Post请求
     */
    protected void doPostRequest(String path, RequestParams paramEntity, final OkResultCallback okResultCallback) {

        BaseGlobal.DEBUG = paramEntity.isDebugMode();

        // Same relay as the OkResultCallback GET overload plus the secure transport service; this
        // overload never reads the transport-security-token header, so the body reaches the caller
        // exactly as received.
        new OkHttpRequest.Builder().url(path)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService())
                .post(new OkResultCallback<String>() {
                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        okResultCallback.onStartCallBack(request);
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        okResultCallback.inProgress(progress);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        okResultCallback.onError(request, e);
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        okResultCallback.onResponse(response, result);
                        LogUtil.json(result);
                    }

                });

    }

    /**
     * @param httpRequestCallback
     * @Description 创建Get请求
     */
    protected void doGetRequest(String path, RequestParams paramEntity, final HttpRequestCallBack httpRequestCallback) {

        BaseGlobal.DEBUG = paramEntity.isDebugMode();

        // Every event is dropped when httpRequestCallback is null, so a null callback still sends
        // the request but reports nothing.
        new OkHttpRequest.Builder().url(path)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .get(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onStartCallBack();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (httpRequestCallback != null) {
                            // Progress is reported as a count out of a fixed total of 100: a
                            // progress of 0.425 becomes (long) 42.5 = 42, truncated toward zero,
                            // and the last argument is always true.
                            httpRequestCallback.onLoadingCallBack(100L, (long) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (httpRequestCallback != null) {
                            // Errors go through the shared mapper, so the caller receives an
                            // HttpException and its message rather than the raw exception.
                            onErrorCallBackHandle(e, httpRequestCallback);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onSuccessCallBack(result);
                            LogUtil.json(result);
                        }
                    }

                });

    }

    /**
     * @param httpRequestCallback
     * @Description 创建Post请求
     */
    protected void doPostRequest(String path, final RequestParams paramEntity, final HttpRequestCallBack httpRequestCallback) {

        BaseGlobal.DEBUG = paramEntity.isDebugMode();

        new OkHttpRequest.Builder().url(path)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService())
                .post(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onStartCallBack();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onLoadingCallBack(100L, (long) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (httpRequestCallback != null) {
                            onErrorCallBackHandle(e, httpRequestCallback);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        if (httpRequestCallback != null) {
                            // When the transport-security-token header is present, decodeSecretkey
                            // turns it into a key and that key decodes the body; without the
                            // header the raw body is delivered.
                            String security = response.header("transport-security-token");
                            if (security == null) {
                                httpRequestCallback.onSuccessCallBack(result);
                            } else {
                                try {
                                    // Either decode step may throw, and any exception turns this
                                    // response into a failure through onErrorCallBackHandle, so
                                    // onSuccessCallBack is not called for it.
                                    String secretKey = paramEntity.getSecureTransportService().decodeSecretkey(security);
                                    result = paramEntity.getSecureTransportService().decodeContent(result, secretKey);
                                    httpRequestCallback.onSuccessCallBack(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onErrorCallBackHandle(e, httpRequestCallback);
                                }
                            }
                            // Logs the decoded text on success; if decoding threw, result still
                            // holds the raw body because the assignment above never completed.
                            LogUtil.json(result);
                        }
                    }



                });

    }

    /**
     * @param context
     * @param httpRequestCallback
     * @Description post with cache
     */
    protected void doCachePostRequest(String path, final RequestParams paramEntity, final Context context, final HttpRequestCallBack httpRequestCallback) {

        BaseGlobal.DEBUG = paramEntity.isDebugMode();

        // The cache key is the MD5 of the URL these params would form as a GET query, so the same
        // path and params always map to one entry even though the request is sent as a POST.
        final String httpKey = Md5Util.md5(OkHttpClientManager.getInstance().getHttpUrlForGet(paramEntity.getParams(), path));
        // The cached text is read once, before sending, and every callback below uses this
        // snapshot; null or empty means there is no cached copy.
        final String requestString = OkHttpClientManager.getInstance().getRequestCache(context).getAsString(httpKey);

        new OkHttpRequest.Builder().url(path)
                .tag(paramEntity.getTag())
                .params(paramEntity.getParams())
                .addSecureTransport(paramEntity.getSecureTransportService())
                .post(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        if (httpRequestCallback != null) {
                            // A cached copy is delivered through onCacheCallBack before
                            // onStartCallBack, so the caller can show stored data while the
                            // request runs.
                            if (!TextUtils.isEmpty(requestString)) {
                                httpRequestCallback.onCacheCallBack(requestString);
                            }
                        }
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onStartCallBack();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onLoadingCallBack(100L, (long) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // With a cached copy, a network failure is reported as success with the
                        // cached text and onFailureCallBack is not called; without one the error
                        // goes to the mapper.
                        if (httpRequestCallback != null && !TextUtils.isEmpty(requestString)) {
                            httpRequestCallback.onSuccessCallBack(requestString);
                        } else if (httpRequestCallback != null) {
                            onErrorCallBackHandle(e, httpRequestCallback);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        if (httpRequestCallback != null) {
                            // Unlike the plain POST, the raw body is logged here before any
                            // decoding.
                            LogUtil.json(result);
                            String transportSecurity = response.header("transport-security-token");
                            if (transportSecurity != null) {
                                String content;
                                try {
                                    String secretKey = paramEntity.getSecureTransportService().decodeSecretkey(transportSecurity);
                                    content = paramEntity.getSecureTransportService().decodeContent(result, secretKey);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (!TextUtils.isEmpty(requestString)) {//响应不能解密则使用缓存数据
                                        httpRequestCallback.onSuccessCallBack(requestString);
                                    } else {
                                        onErrorCallBackHandle(e, httpRequestCallback);
                                    }
                                    // Returning here skips the cache write, so a body that failed
                                    // to decode never replaces the stored entry.
                                    return;
                                }
                                httpRequestCallback.onSuccessCallBack(content);
                                if (!TextUtils.isEmpty(requestString) && requestString.equals(content)) {//缓存与最新数据一致
                                } else {//缓存更新
                                    // A cache time of -1 selects the put without a lifetime
                                    // argument; any other value is passed to put as the entry's
                                    // lifetime.
                                    if (paramEntity.getCacheTime() == -1) {
                                        OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, content);
                                    } else {
                                        OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, content, paramEntity.getCacheTime());
                                    }
                                }
                            } else {
                                // Without the header the raw body is delivered and cached under
                                // the same rules as the decoded branch.
                                httpRequestCallback.onSuccessCallBack(result);
                                if (!TextUtils.isEmpty(requestString) && requestString.equals(result)) {//缓存与最新数据一致

                                } else {//缓存更新
                                    if (paramEntity.getCacheTime() == -1) {
                                        OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, result);
                                    } else {
                                        OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, result, paramEntity.getCacheTime());
                                    }
                                }
                            }
                        }
                    }

                });

    }

    /**
     * @param reponseExcepiton
     * @param httpRequestCallback
     * @Description ErrorHandle
     */
    protected void onErrorCallBackHandle(final Exception reponseExcepiton, final HttpRequestCallBack httpRequestCallback) {
        // Callers check httpRequestCallback for null before calling, since it is used here
        // directly; QdHttpCodeManager does the mapping from exception to HttpException and its
        // message.
        HttpException httpException = QdHttpCodeManager.getInstance().getHttpErrorExcepton(reponseExcepiton);
        httpRequestCallback.onFailureCallBack(httpException, httpException.getErrorMsg());
    }

}
