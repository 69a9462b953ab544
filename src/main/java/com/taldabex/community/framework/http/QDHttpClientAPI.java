/*
 * Builds and sends the app's HTTP requests on top of the SDK's HttpClientManager, and keeps a disk
 * cache of failed retryable POSTs. Each public request method first calls getDefaultRequestParams,
 * which sets a unique millisecond tag, the debug flag, the secure-transport service, a timestamp
 * and the user token. It then hands off to the superclass or to the retry path and returns the tag
 * for cancelTag. doRetryNetTaskRequest posts directly through OkHttpRequest and, on error, appends
 * the request to a RetryRequestBean list stored under a per-user cache key. retryTaskRequest later
 * checks that list for the logged-in account and starts the retry service when it is non-empty.
 */
package com.taldabex.community.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.http.secure.SecureTransportService;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.application.BaseGlobal;
import com.selvevio.sdk.framework.http.HttpClientManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.httpDataCache.ACache;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http.request.OkHttpRequest;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.framework.http.request.bean.RetryRequestBean;
import com.selvevio.sdk.utils.NetworkUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 本类封装了Ok版本android的get和post方法，以及带有Cache的post方法
 */
public class QDHttpClientAPI extends HttpClientManager {

    //retry任务队列的cache数据的一个节点
    public static final String KEY_RETRYREQUESTLIST = "reTryRequestList";
    //网络重试用户的是否登录状态的标记
    public static final String MSG_RETRYQDINGVISITOR = "taldabexVisitor";

    /**
     * Name of the ACache store that holds the retry queues; the constructor and the lazy fallback
     * in doRetryNetTaskRequest both open the same store by this name.
     */
    public final String MSG_RETRYREQUESTCACHE = "reTryRequestCache";

    //网络重试请求的Cache
    protected ACache mRetryRequestCache;

    public QDHttpClientAPI() {
        // Opens the retry store eagerly with the application context, so a store is normally ready
        // before any request fails.
        mRetryRequestCache = OkHttpClientManager.getInstance().getRequestCache(QDApplicationUtil.getContext(), MSG_RETRYREQUESTCACHE);
    }

    public ACache getmRetryRequestCache() {
        return mRetryRequestCache;
    }

    private static final String USERTOKEN = "userToken";

    private static QDHttpClientAPI httpUtil;

    /**
     * Returns the shared instance, creating it on first use; the context argument is not used,
     * since the constructor takes the application context from QDApplicationUtil.
     */
    public static QDHttpClientAPI getInstance(Context context) {
        if (httpUtil != null) {
        } else {
            synchronized (HttpClientManager.class) {
                httpUtil = new QDHttpClientAPI();
            }
        }
        return httpUtil;
    }

    /**
     * 普通模块的http请求的添加
     *
     * @param path                普通http请求的path
     * @param params              请求的参数
     * @param httpRequestCallback 请求的结果回调
     * @return 请求的唯一tag
     */
    public String doGetRequest(final String path, Map<String, String> params, final HttpRequestCallBack httpRequestCallback) {
        // The returned tag is based on the creation time in milliseconds, and can be passed to cancelTag.
        RequestParams paramEntity = getDefaultRequestParams(params);
        super.doGetRequest(path, paramEntity, httpRequestCallback);
        return paramEntity.getTag();
    }

    /**
     * 普通模块的http请求的添加
     *
     * @param path                普通http请求的path
     * @param params              请求的参数
     * @param httpRequestCallback 请求的结果回调
     * @return 请求的唯一tag
     */
    public String doPostRequest(String path, Map<String, String> params, HttpRequestCallBack httpRequestCallback) {
        // getDefaultRequestParams writes timestamp and userToken into the caller's own map, so a
        // non-null map passed here must be mutable.
        RequestParams paramEntity = getDefaultRequestParams(params);
        super.doPostRequest(path, paramEntity, httpRequestCallback);
        return paramEntity.getTag();
    }

    /**
     * post方式的重试任务的添加
     * autual implement：请求失败时将重试请求的数据，设置到对应的缓存中
     *
     * @param path                网络重试请求的path
     * @param params              网络请求参数
     * @param retrySkipType       网络请求重试的跳过参数
     * @param taskCacheFileName   网络重试的登陆用户的缓存文件名
     * @param httpRequestCallback 网络重试的返回
     * @return 返回此网络重试请求的唯一tag，方便精准化的取消和处理此次请求
     */
    public String doRetryNetTaskRequest(String path, Map<String, String> params, Integer retrySkipType, String taskCacheFileName, HttpRequestCallBack httpRequestCallback) {
        RequestParams paramEntity = getDefaultRequestParams(params);
        // The stored key is the given name plus a suffix, e.g. 12345 becomes
        // 12345_reTryRequestList. retryTaskRequest looks the queue up in this form using the
        // account ID, so a queue is only picked up there if the account ID was passed as the name.
        paramEntity.setRetryTaskCacheName(getRetryTaskCacheName(taskCacheFileName));
        paramEntity.setRetrySkipType(retrySkipType);
        doRetryNetTaskRequest(QDApplicationUtil.getContext(), path, paramEntity, httpRequestCallback);
        return paramEntity.getTag();
    }

    /**
     * 重试请求方式为post请求
     *
     * @param mContext            上下文
     * @param path                post请求的path
     * @param paramEntity         请求的参数封装entity
     * @param httpRequestCallback 请求返回的回调
     */
    protected void doRetryNetTaskRequest(final Context mContext, final String path, final RequestParams paramEntity, final HttpRequestCallBack httpRequestCallback) {
        // Falls back to the visitor key when no name is set. Names coming from the public overload
        // always carry the suffix and are non-empty, so this applies only to callers that pass a
        // RequestParams directly.
        if (TextUtils.isEmpty(paramEntity.getRetryTaskCacheName())) {
            paramEntity.setRetryTaskCacheName(MSG_RETRYQDINGVISITOR);
        }
        // Reopens the store if it is missing, because onError below reads and writes it.
        if (mRetryRequestCache == null)
            mRetryRequestCache = OkHttpClientManager.getInstance().getRequestCache(mContext, MSG_RETRYREQUESTCACHE);
        // The path is kept inside the params, so a queued entry carries what is needed to resend
        // it later.
        paramEntity.setRetryRequestPath(path);
        // Overwrites the SDK-wide static debug flag with this request's setting.
        BaseGlobal.DEBUG = paramEntity.isDebugMode();
        OkHttpRequest.Builder builder = new OkHttpRequest.Builder()
                .url(path)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService());

        builder.post(new OkResultCallback<String>() {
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
                // Scales progress to a total of 100, e.g. progress 0.42 reports 42 of 100.
                if (httpRequestCallback != null)
                    httpRequestCallback.onLoadingCallBack(100L, (long) (100 * progress),
                            true);
            }


            @Override
            public void onError(final Request request, final Exception e) {
                // Queueing for retry happens only when a callback was supplied, and the caller is
                // told of the error before the request is stored.
                if (httpRequestCallback != null) {
                    onErrorCallBackHandle(e, httpRequestCallback);
                    //读取缓存
                    if (mRetryRequestCache != null) {
                        // Reads the queue for this key. An existing list gets the request appended
                        // unless an entry with the same retry hash is already there; otherwise a
                        // new bean is created with this request as its only entry. In both cases
                        // the whole bean is written back.
                        RetryRequestBean retryNetparams = (RetryRequestBean) mRetryRequestCache.getAsObject(paramEntity.getRetryTaskCacheName());
                        //原先队列添加
                        if (retryNetparams != null && retryNetparams.getTryRequestList() != null) {
                            //过滤调已经存在的对象，要么存在要么不存在
                            if (!isRepeatParamsData(retryNetparams.getTryRequestList(), paramEntity)) {
                                retryNetparams.getTryRequestList().add(paramEntity);
                                mRetryRequestCache.put(paramEntity.getRetryTaskCacheName(), retryNetparams);
                            }
                        }
                        //原先队列不存在
                        else {
                            retryNetparams = new RetryRequestBean();
                            retryNetparams.getTryRequestList().add(paramEntity);
                            mRetryRequestCache.put(paramEntity.getRetryTaskCacheName(), retryNetparams);
                        }
                    }
                }
            }

            @Override
            public void onResponse(Response response, String result) {
                if (httpRequestCallback != null) {
                    // A transport-security-token header marks an encrypted body: the header is
                    // decoded into a key that then decrypts the result. If either step throws, the
                    // raw body is delivered instead, so the caller still gets a success callback.
                    String secretkey = response.header("transport-security-token");
                    if (secretkey != null) {
                        try {
                            String transportSecretkey = paramEntity.getSecureTransportService().decodeSecretkey(secretkey);
                            String content = paramEntity.getSecureTransportService().decodeContent(result, transportSecretkey);
                            httpRequestCallback.onSuccessCallBack(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            httpRequestCallback.onSuccessCallBack(result);
                        }
                    } else {
                        httpRequestCallback.onSuccessCallBack(result);
                    }
                }
            }
        });
    }

    /**
     * Reports whether any queued entry has the same retry hash code as the candidate. It scans the
     * whole list without stopping early, and an empty list gives false.
     */
    public boolean isRepeatParamsData(List<RequestParams> tryRequestList, RequestParams retryRequestList) {
        boolean flag = false;
        for (RequestParams item : tryRequestList) {
            if (retryRequestList.getRetryHashCode().equals(item.getRetryHashCode())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * HTTP请求方式为post、带有缓存请求结果数据功能的http请求
     *
     * @param path                请求的path
     * @param params              请求的参数
     * @param httpRequestCallback http请求的回调函数
     * @return 请求的唯一tag
     */
    public String doCachePostRequest(String path, Map<String, String> params, HttpRequestCallBack httpRequestCallback) {
        // Passes a fixed cache time of 7 along to the superclass's cached POST.
        RequestParams paramEntity = getCacheRequestParams(7, params);
        super.doCachePostRequest(path, paramEntity, QDApplicationUtil.getContext(), httpRequestCallback);
        return paramEntity.getTag();
    }

    /**
     * 根据唯一tag取消http请求
     *
     * @param tag http请求的唯一标识
     */
    public void cancelTag(Object tag) {
        OkHttpClientManager.getInstance().cancelTag(tag);
    }

    /**
     * 重试任务
     */
    public void retryTaskRequest() {
        try {
            // Runs only when a retry store exists, a user is logged in and the network is
            // available; any exception is printed and swallowed, so callers never see it.
            if (mRetryRequestCache != null && UserInfoUtil.isLogin() && NetworkUtil.isNetworkAvaliable(QDApplicationUtil.getContext())) {
                // Looks the queue up by account ID, so queues saved under the visitor key or any
                // other name are not found here.
                RetryRequestBean retryNetparams = (RetryRequestBean) mRetryRequestCache.getAsObject(getRetryTaskCacheName(UserInfoUtil.getAccountID()));
                if (retryNetparams != null && retryNetparams.getTryRequestList() != null && retryNetparams.getTryRequestList().size() > 0)
                    PageHelper.start2QDRetryHttpParamsService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建所有QDHttp的请求的通用参数
     */
    private static final AtomicLong sLastTag = new AtomicLong();

    private RequestParams getDefaultRequestParams() {
        // The tag is a millisecond timestamp, moved forward past the last tag issued so that
        // requests built in the same millisecond still get distinct tags.
        long now = new Date().getTime();
        // Claims the next tag without locking: it takes the larger of the current time and the
        // last tag plus one, and loops again if another thread changed sLastTag in between. E.g.
        // last 1000 and now 1000 gives 1001, while now 1005 gives 1005.
        long prev;
        long next;
        do {
            prev = sLastTag.get();
            next = Math.max(now, prev + 1);
        } while (!sLastTag.compareAndSet(prev, next));
        final String timestamp = String.valueOf(next);
        RequestParams paramEntity = new RequestParams();
        paramEntity.setDebugMode(GlobleConstant.DEBUG);
        paramEntity.setTag(timestamp);
        paramEntity.setSecureTransportService(SecureTransportService.getInstance());
        return paramEntity;
    }

    public RequestParams getDefaultRequestParams(Map<String, String> params) {
        RequestParams paramEntity = getDefaultRequestParams();
        // A null map is passed through unchanged and gets no timestamp or token; otherwise both
        // are written into the caller's map, with the timestamp equal to the tag.
        if (params != null) {
            params.put("timestamp", paramEntity.getTag());
            params.put(USERTOKEN, UserInfoUtil.getUserToken());
        }
        paramEntity.setParams(params);
        return paramEntity;
    }

    public RequestParams getCacheRequestParams(int cacheTime, Map<String, String> params) {
        RequestParams paramEntity = getDefaultRequestParams(params);
        paramEntity.setCacheTime(cacheTime);
        return paramEntity;
    }

    public String getRetryTaskCacheName(String taskCacheFileName) {
        // String concatenation turns a null name into "null_reTryRequestList".
        return (taskCacheFileName + "_" + KEY_RETRYREQUESTLIST);
    }
}
