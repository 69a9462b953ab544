/*
 * Paged request model: pageNo and pageSize select the page, and request() posts Params(), parses a
 * List<T> under Key() and passes the result to the caller's listener. With prefetch on, each
 * successful page is cached by page number along with the reported total. The following pages, up
 * to the preNum setting, are then requested in the background by rewriting pageNo in the JSON
 * body. A later request() for a cached page is answered from the cache without a network call, and
 * requesting page 1 empties the cache first.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.Logger;
import com.selvevio.sdk.util.PageUtil;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

public abstract class BasePageModel<T> extends BaseModel<List<T>> {
    private static final int DefaultSize = 10;
    private PostRequest postRequest;
    private PageRequestSettings settings;
    /**
     * Total from the latest successful response in prefetch mode; while it is 0, PreNum returns 0.
     */
    private int total;
    /**
     * Maps page number to response; it holds only successful responses and is filled only when
     * prefetch is on.
     */
    private Map<Integer, QDResponse<List<T>>> data = new HashMap<>();
    /**
     * 当前页码
     */
    private int pageNo = 0;
    private int pageSize = DefaultSize;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }


    public BasePageModel() {
        postRequest = new PostRequest(Url());
        settings = new PageRequestSettings();
        settings.setTag(UUID.randomUUID().toString());
    }

    /**
     * Number of pages to prefetch after pageNo: the preNum setting, with a negative value treated
     * as 0, capped by the pages left. If getPageCount gives 5 and pageNo is 4, preNum 2 is cut to
     * 1, so only page 5 is fetched.
     */
    private int PreNum(){
        int result = 0;
        if(total > 0) {
            int preNum = settings.getPreNum();
            if (preNum >= 0) {
                result = preNum;
            }
            if (result > PageUtil.getPageCount(pageSize, total) - pageNo) {
                result = PageUtil.getPageCount(pageSize, total) - pageNo;
            }
        }
        return result;
    }
    /**
     * 预读num 条分页数据
     */
    private void requestPreData(int num) {
        for (int i = 0; i < num; i++) {
            // Fetches the pages after the current one, e.g. pageNo 3 with num 2 fetches pages 4
            // and 5.
            requestPreDataByPage(pageNo + i + 1);
        }
    }

    private void requestPreDataByPage(final int page) {
        // Pages already in the cache are not fetched again.
        if (!data.containsKey(page)) {
            Map<String, String> params = Params();
            // Only the body parameter is rewritten for the target page; the other parameters go
            // out as Params() returns them.
            if (params.containsKey("body")) {
                params.put("body", toPreJsonString(page));
            }
            // This is the same PostRequest object the main request uses, so its parameters are
            // replaced before each execute.
            postRequest.params(params);
            postRequest.setSettings(settings);
            final ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();

            // The caller's listener is never called for prefetched pages: errors are ignored and
            // only successful responses are stored.
            QDAbsCallback callback = new QDHttpParserCallback<List<T>>(Key(), type, true) {
                @Override
                public void onSuccess(QDResponse<List<T>> data) {
                    // A failed page stays out of the cache, so a later prefetch requests it again.
                    if(data.isSuccess())
                        BasePageModel.this.data.put(page, data);
                }

                @Override
                public void onError(QDResponseError error, String msg) {

                }
            };
            QDHttpClient.post(postRequest).execute(callback);
        }

    }

    private String toPreJsonString(int page) {
        // The body is built from the model's own serialized fields, and only the pageNo key is
        // replaced, e.g. pageNo 1 becomes 3 when page 3 is prefetched.
        JSONObject jsonObject = JSON.parseObject(toJsonString());
        if (jsonObject.containsKey("pageNo")) {
            jsonObject.put("pageNo", page);
        }
        return jsonObject.toJSONString();
    }

    public PageRequestSettings Settings() {
        return settings;
    }

    @Override
    public void cancelRequest() {
        QDHttpClient.getInstance().cancelTag(settings.getTag());
    }

    @Override
    public void request(final QDHttpParserCallback<List<T>> listener) {
        if(!Validate()){
            if(listener != null){
                listener.onError(null, "验证不通过");
            }
            return;
        }

        // pageNo starts at 0, so callers must call setPageNo with 1 or more before request().
        if (pageNo < 1) {
            if(listener != null){
                listener.onError(null, "未设置pageNo");
            }
            Logger.debug("未设置pageNo");
            return;
        }

        // Going back to page 1 is treated as a refresh, and all cached pages are dropped.
        if(settings.isPreFetch() && pageNo ==1){
            data.clear();
        }

        // A cached page is delivered only through onSuccess, with no onBefore or onAfter, and
        // isRequesting is left unchanged; prefetching then continues from this page.
        if (settings.isPreFetch() && data.containsKey(pageNo)) {
            if (listener != null) {
                listener.onSuccess(data.get(pageNo));
            }
            requestPreData(PreNum());
            return;
        }
        final int requestPage = pageNo;
        postRequest.params(Params());
        postRequest.setSettings(settings);
        final ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();

        QDAbsCallback callback = new QDHttpParserCallback<List<T>>(Key(), type, true) {
            // 使用内部缓存
            @Override
            public void onCacheSuccess(List<T> data, Call call) {
                super.onCacheSuccess(data, call);
                if (listener != null)
                    listener.onCacheSuccess(data, call);
            }

            @Override
            public void onAfter(QDResponse data, Exception e) {
                super.onAfter(data, e);
                if(listener != null)
                    listener.onAfter(data, e);
                isRequesting = false;
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if(listener != null)
                    listener.onBefore(request);
                isRequesting = true;
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                if (listener != null)
                    listener.onCacheError(call, e);
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if (listener != null)
                    listener.onError(error, msg);
            }

            // 对返回数据进行操作的回调
            @Override
            public void onSuccess(QDResponse<List<T>> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }

                //predata
                if (settings.isPreFetch() && data.isSuccess()) {
                    // total comes from the latest successful response and feeds PreNum. The page
                    // is stored under the pageNo that was current when the request was sent.
                    total = data.getTotal();
                    // The qualified name reaches the cache field, which the parameter data
                    // shadows.
                    BasePageModel.this.data.put(requestPage, data);
                    requestPreData(PreNum());
                }
            }
        };
        callback.setInterceptor(new HttpCallBackInterceptor() {
            @Override
            public boolean onInterceptorSuccess(QDResponse data) {
                return InterceptResponse(data);
            }
        });
        if(Settings().isNeedLock()){
            if(!isRequesting){
                QDHttpClient.post(postRequest).execute(callback);
            }else{
                Logger.debug("请求加锁，已经锁定，不能发送网络请求");
            }
        }else{
            QDHttpClient.post(postRequest).execute(callback);
        }
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
