/*
 * Base of the fluent HTTP request builders. Each setter stores into the shared HttpParams, the
 * interceptor list or a RequestSettings object, and returns this cast to the subclass type R so
 * calls can be chained. Subclasses supply generateRequestBody and generateRequest. getCall runs
 * them in that order and wraps the body to report upload progress, and generateCall turns the
 * Request into an OkHttp Call on the shared client or on a per-request copy. execute runs it
 * synchronously, while execute(callback) hands the request to QDCall with the callback also
 * serving as converter.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.call.QDCall;
import com.selvevio.sdk.framework.http3.convert.Converter;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.request.bean.HttpParams;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;
import com.selvevio.sdk.framework.http3.secure.ISecureTransportService;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 整套底层网络设计： 比较灵活，易理解的设计
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    /**
     * Per-request headers, cache, retry, timeout, tag, loading view and secure transport. It is
     * created in the constructor with the client's defaults and can be replaced wholesale through
     * setSettings.
     */
    protected RequestSettings mSettings;

    // UI，请求等配置

    //********** 请求参数部分 ***********//

    protected String url;                                                       //请求url
    protected String method;                                                    //请求的方法
    protected HttpParams params = new HttpParams();
    protected List<Interceptor> interceptors = new ArrayList<>();

    private Converter mConverter;
    private Request mRequest;

    /**
     * Settings are created first so they pick up the client defaults. The client's common params,
     * if any, are then put into params before any caller adds its own.
     */
    public BaseRequest(String url) {
        this.url = url;
        mSettings = new RequestSettings();
        QDHttpClient instance = QDHttpClient.getInstance();

        // 公共请求参数
        if (instance.getCommonParams() != null)
            params.put(instance.getCommonParams());                     //公共请求参数

    }

    public abstract Request generateRequest(RequestBody requestBody);

    public abstract RequestBody generateRequestBody();

    /**
     * Any interceptor added here makes generateCall build a per-request client instead of using
     * the shared one.
     */
    public R addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return (R) this;
    }
    public R addUrlParams(String key, List<String> values) {
        params.putUrlParams(key, values);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        mSettings.setCacheKey(cacheKey);
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        mSettings.setCacheMode(cacheMode);
        return (R) this;
    }

    /**
     * Any value at or below -1 is stored as -1, so -5 becomes -1; 0 and positive values pass
     * through unchanged.
     */
    public R cacheTime(long cacheTime) {
        if (cacheTime <= -1)
            cacheTime = -1;
        mSettings.setCacheTime(cacheTime);
        return (R) this;
    }

    /**
     * 取消加载变化
     *
     * @return
     */
    public R closeLoading() {
        mSettings.cancelLoading();
        return (R) this;
    }

    public R connTimeOut(long connectTimeout) {
        mSettings.setConnectTimeout(connectTimeout);
        return (R) this;
    }

    /**
     * Synchronous: it builds a fresh body and Request through getCall and blocks on the resulting
     * Call.
     */
    public Response execute() throws IOException {
        return getCall().execute();
    }

    // 生成call
    public Call generateCall(Request request) {
        // The request is kept for getRequest. When every timeout is 0 or less and no interceptor
        // was added, the shared client is used as is. Otherwise newBuilder derives a client from
        // it, overrides only the positive timeouts, in milliseconds, and appends this request's
        // interceptors after the shared ones. For example, readTimeOut(5000) alone yields a client
        // with a 5 s read timeout and the shared connect and write timeouts.
        mRequest = request;
        Call call;
        if (mSettings.getReadTimeOut() <= 0
                && mSettings.getWriteTimeOut() <= 0
                && mSettings.getConnectTimeout() <= 0
                && interceptors.size() == 0) {
            call = QDHttpClient.getInstance().getOkHttpClient().newCall(request);
        } else {
            // 有设置单个请求参数的时候：则重新定制OkHttpClient
            OkHttpClient.Builder builder = QDHttpClient.getInstance().getOkHttpClient().newBuilder();
            if (mSettings.getReadTimeOut() > 0)
                builder.readTimeout(mSettings.getReadTimeOut(), TimeUnit.MILLISECONDS);

            if (mSettings.getWriteTimeOut() > 0)
                builder.writeTimeout(mSettings.getWriteTimeOut(), TimeUnit.MILLISECONDS);

            if (mSettings.getConnectTimeout() > 0)
                builder.connectTimeout(mSettings.getConnectTimeout(), TimeUnit.MILLISECONDS);

            if (interceptors.size() > 0) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            call = builder.build().newCall(request);
        }
        return call;
    }

    public String getCacheKey() {
        return mSettings.getCacheKey();
    }

    public CacheMode getCacheMode() {
        return mSettings.getCacheMode();
    }

    public long getCacheTime() {
        return mSettings.getCacheTime();
    }

    public Call getCall() {
        // The body is built first because PostRequest reads its length into the Content-Length
        // header while building the Request. The body handed on is the progress wrapper, not the
        // raw one.
        Request request = generateRequest(wrapRequestBody(generateRequestBody()));
        mRequest = request;
        return generateCall(request);
    }

    public QDAbsCallback getCallback() {
        return mCallback;
    }

    public Converter getConverter() {
        return mConverter;
    }

    /**
     * Returns the first file entry under key, or null when the key is absent or its list is empty.
     */
    public HttpParams.FileWrapper getFileParam(String key) {
        List<HttpParams.FileWrapper> fileWrappers = params.fileParamsMap.get(key);
        if (fileWrappers != null && fileWrappers.size() > 0) {
            return fileWrappers.get(0);
        } else {
            return null;
        }
    }

    public HttpHeaders getHeaders() {
        return mSettings.getHeaders();
    }

    public String getMethod() {
        return method;
    }

    public HttpParams getParams() {
        return params;
    }

    public Request getRequest() {
        return mRequest;
    }

    public int getRetryCount() {
        return mSettings.getRetryCount();
    }

    //General方式
    public RequestSettings getSettings() {
        return mSettings;
    }

    //用于取消请求
    public Object getTag() {
        return mSettings.getTag();
    }

    public IBaseView getUIView() {
        return mSettings.getUiView();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the first value under key, or null when the key is absent or its list is empty.
     */
    public String getUrlParam(String key) {
        List<String> values = params.urlParamsMap.get(key);
        if (values != null && values.size() > 0) {
            return values.get(0);
        } else {
            return null;
        }
    }

    public R headers(HttpHeaders headers) {
        mSettings.getHeaders().put(headers);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        mSettings.setReadTimeOut(readTimeOut);
        return (R) this;
    }

    public R removeAllHeaders() {
        mSettings.getHeaders().clear();
        return (R) this;
    }

    public R removeAllParams() {
        params.clear();
        return (R) this;
    }

    public R removeHeader(String key) {
        mSettings.getHeaders().remove(key);
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    /**
     * BaseBodyRequest uses this transport to encode the "body" param and to add signCode when
     * building its body.
     */
    public R secureTransport(ISecureTransportService secureTransport) {
        mSettings.setSecureTransport(secureTransport);
        return (R) this;
    }

    public void setCacheKey(String cacheKey) {
        mSettings.setCacheKey(cacheKey);
    }

    public void setCacheMode(CacheMode cacheMode) {
        mSettings.setCacheMode(cacheMode);
    }

    private QDAbsCallback mCallback;

    public R setCallback(QDAbsCallback callback) {
        mCallback = callback;
        return (R) this;
    }

    public void setRetryCount(int retryCount) {
        mSettings.setRetryCount(retryCount);
    }

    /**
     * Replaces the whole settings object, so headers, timeouts and cache values set earlier
     * through this request give way to those of the new object.
     */
    public void setSettings(RequestSettings settings) {
        this.mSettings = settings;
    }

    public R showLoading(IBaseView iBaseView) {
        mSettings.setShowLoading(iBaseView);
        return (R) this;
    }

    public R tag(Object tag) {
        mSettings.setTag(tag);
        return (R) this;
    }

    public R url(String url) {
        this.url = url;
        return (R) this;
    }

    public RequestBody wrapRequestBody(RequestBody requestBody) {
        // Wraps whatever the subclass produced. Each progress event is posted through the client's
        // delivery, and mCallback is read only when the event runs, so a callback set after
        // wrapping still receives it. The fraction is bytesWritten over contentLength in float, so
        // 512 of 2048 gives 0.25; a contentLength of 0 gives NaN or Infinity under float division.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody);
        progressRequestBody.setListener(new ProgressRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength, final long networkSpeed) {
                QDHttpClient.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null)
                            mCallback.onUpProgress(bytesWritten, contentLength, bytesWritten * 1.0f / contentLength, networkSpeed);
                    }
                });
            }
        });
        return progressRequestBody;
    }


    public R writeTimeOut(long writeTimeOut) {
        mSettings.setWriteTimeOut(writeTimeOut);
        return (R) this;
    }

    /**
     * Stores the callback both as progress callback and as converter, then starts QDCall with it;
     * the method returns null, not this request.
     */
    public <T> PostRequest execute(QDAbsCallback<T> callback) {
        mCallback = callback;
        mConverter = callback;
        new QDCall<>(this).execute(callback);
        return null;
    }

    public R headers(String key, String value) {
        mSettings.getHeaders().put(key, value);
        return (R) this;
    }

    /**
     * isReplace is forwarded as given to HttpParams, which decides how an existing key is treated;
     * the same holds for the typed overloads below.
     */
    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, char value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }
}
