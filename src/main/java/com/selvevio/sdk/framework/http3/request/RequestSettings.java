/*
 * Holds the per-request options a BaseRequest reads while building and sending: headers, cache
 * mode, key and time, retry count, timeouts, tag, loading view, secure transport and debug flag.
 * The constructor seeds them from the QDHttpClient singleton and adds language, user-agent and
 * common headers. The request's fluent setters then overwrite single values. Setters return this
 * for chaining, except setDebugMode.
 */
package com.selvevio.sdk.framework.http3.request;

import android.text.TextUtils;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.cache.CacheMode;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.secure.ISecureTransportService;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * 配置通用的请求设置
 */

public class RequestSettings {

    protected HttpHeaders headers = new HttpHeaders();          //请求头消息
    private CacheMode cacheMode;                                //请求缓存Mode
    private String cacheKey;                                    //请求缓存的key
    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, one day; the constructor always overwrites it with the
     * client's cache time.
     */
    private long cacheTime = 86400000L;                         //缓存时间，默认是一天

    private int retryCount;                                     //请求重试次数
    /**
     * Milliseconds, as are the two fields below. At 0, the default, or below,
     * BaseRequest.generateCall keeps the shared client's timeout.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connectTimeout;
    //UI设置
    private IBaseView uiView;                                   //显示loading
    /**
     * Each generateRequest sets this as the OkHttp request tag.
     */
    private Object tag;                                         //用于取消请求的Tag
    private ISecureTransportService secureTransport;            //数据内容加密
    /**
     * While false, the default, BaseBodyRequest encodes the "body" param when a secure transport
     * is set. Setting it true skips that encoding but not signing.
     */
    private boolean debugMode;                                        //开发环境

    public RequestSettings() {
        QDHttpClient instance = QDHttpClient.getInstance();

        // 请求缓存模式优先级： QDRequest > QDHttpClient
        if (instance.getCacheMode() != null) {
            // Cache mode is copied only when the client has one, so otherwise it stays null. Cache
            // time and retry count are copied unconditionally.
            setCacheMode(instance.getCacheMode());
        }

        // 请求缓存时间优先级： QDRequest > QDHttpClient
        setCacheTime(instance.getCacheTime());

        // 失败重试次数优先级： QDRequest > QDHttpClient
        setRetryCount(instance.getRetryCount());

        // 公共请求头
        String acceptLanguage = HttpHeaders.getAcceptLanguage();                            //添加国际化
        // Language and user agent are added only when non-empty, and the client's common headers
        // are put after them.
        if (!TextUtils.isEmpty(acceptLanguage)) {
            headers("Accept-Language", acceptLanguage);
        }
        String userAgent = HttpHeaders.getUserAgent();                                      //添加UA
        if (!TextUtils.isEmpty(userAgent)) {
            headers("User-Agent", userAgent);
        }
        if (instance.getCommonHeaders() != null) {
            headers.put(instance.getCommonHeaders());   //公共请求头
        }
    }

    /**
     * 取消加载变化
     *
     * @return
     */
    public RequestSettings cancelLoading() {
        // Clearing the view makes getUiView return null, so no loading view is tied to this
        // request.
        uiView = null;
        return this;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ISecureTransportService getSecureTransport() {
        return secureTransport;
    }

    public Object getTag() {
        return tag;
    }

    public IBaseView getUiView() {
        return uiView;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public RequestSettings headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestSettings setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public RequestSettings setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public RequestSettings setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public RequestSettings setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public RequestSettings setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestSettings setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public RequestSettings setSecureTransport(ISecureTransportService secureTransport) {
        this.secureTransport = secureTransport;
        return this;
    }

    public RequestSettings setShowLoading(IBaseView iBaseView) {
        uiView = iBaseView;
        return this;
    }

    public RequestSettings setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestSettings setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }
}
