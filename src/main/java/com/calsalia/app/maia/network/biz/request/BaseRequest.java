/*
 * Holds the builder state shared by the request types: URL, key-value params or a raw RequestBody,
 * headers, multipart parts, loading-view options and lifecycle binding. Every setter changes one
 * field and returns this, so calls can be chained before request is called. Subclasses read these
 * fields in request(Type) to choose an ApiService call, and in request(listener) to pick a
 * lifecycle-bound or unbound observer. setRequestParams and setRequestBody check each other's
 * state at set time, and autoDisposable ties a subscription to the owner's ON_DESTROY.
 */
package com.calsalia.app.maia.network.biz.request;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.reflect.TypeToken;
import com.calsalia.app.maia.base.common.http.HttpResponseListener;
import com.calsalia.app.maia.network.biz.core.ApiService;
import com.calsalia.app.maia.network.biz.response.RequestTag;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @description: 网络请求基础实现
 */
public abstract class BaseRequest implements IRequest {

    /**
     * Content type for bodies built by serializing params to JSON in subclasses.
     */
    protected static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    protected String mUrl;
    /**
     * 请求参数键值格式
     */
    protected Map<String, Object> mParams;
    /**
     * 请求参数实体
     */
    protected RequestBody mRequestBody;
    /**
     * 请求头
     */
    protected Map<String, Object> mHeaders = new HashMap<>();

    /**
     * Parts added here make a later setRequestBody throw, and they also let setRequestBody skip
     * its form-params check.
     */
    protected List<MultipartBody.Part> mMultipartBodyParts = new ArrayList<>();
    /**
     * 是否显示默认加载进度条
     */
    protected boolean mShowDefaultLoading = true;

    /**
     * Passed to ResponseObserver as the loading view's cancelable flag.
     */
    protected boolean mCancelable = false;

    /**
     * Optional custom view for the loading dialog; null leaves the choice to CommonLoadingView.
     */
    protected View mLoadingView = null;

    /**
     * When true, non-empty params are sent as a JSON body; when false, DeleteRequest passes them
     * to ApiService as a map.
     */
    protected boolean mRequestParamsFormatJson = true;

    /**
     * When true, subclasses skip the LifecycleOwner check and subscribe an UnbindResponseObserver
     * without AutoDispose, so the request is not disposed at ON_DESTROY.
     */
    protected boolean mCancelBindLife = false;

    /**
     * Read by DownloadRequest: with a range response the data is written into the existing file
     * instead of replacing it.
     */
    protected boolean mBreakpointDown = false;

    protected Context ctx;

    /**
     * Required by subclasses unless mCancelBindLife is true; request(Type) throws when it is
     * missing.
     */
    protected LifecycleOwner owner;

    /**
     * 请求抽象类
     */
    protected ApiService mApiService;

    public BaseRequest(Context context, @NonNull ApiService apiService) {
        this.ctx = context;
        this.mApiService = apiService;
        TypeToken typeToken = new TypeToken<Map<String, String>>() {
        };
        Type mTypeHeaders = typeToken.getType();
        RequestTag.empty();
        if(mHeaders!=null&&mHeaders.containsKey("request_tag")){
            RequestTag.create((String) mHeaders.get("request_tag"));
        }
    }

    @Override
    public IRequest setUrl(@NonNull String url) {
        mUrl = url;
        return this;
    }

    @Override
    public IRequest setRequestParams(Map<String, Object> params) {
        // Rejects params once a RequestBody is set, so the two forms cannot both be given through
        // these setters.
        if(mRequestBody!=null){
            throw new IllegalArgumentException("已通过RequestBody方式设置了请求参数");
        }
        mParams = params;
        return this;
    }

    @Override
    public IRequest setRequestBody(@NonNull RequestBody requestBody) {
        // Throws when non-empty params exist and no multipart parts were added, and throws
        // whenever parts exist; an empty params map passes, as in setRequestParams(new
        // HashMap<>()) followed by this call.
        if(mParams!=null&&mParams.size()>0&&mMultipartBodyParts.size()==0){
            throw new IllegalArgumentException("已通过form表单方式设置了请求参数");
        }
        if(mMultipartBodyParts.size()>0){
            throw new IllegalArgumentException("已通过MultipartBody方式添加了上传的文件，不能同时使用RequestBody方式添加上传文件");
        }
        mRequestBody = requestBody;
        return this;
    }

    @Override
    public IRequest addFormDataPart(@NonNull MultipartBody.Part parts) {
        // Appends to any parts already added; setFormDataParts replaces them instead.
        mMultipartBodyParts.add(parts);
        return this;
    }

    @Override
    public IRequest addFormDataPart(@NonNull List<MultipartBody.Part> parts) {
        mMultipartBodyParts.addAll(parts);
        return this;
    }

    @Override
    public IRequest setFormDataParts(@NonNull List<MultipartBody.Part> parts) {
        mMultipartBodyParts.clear();
        mMultipartBodyParts.addAll(parts);
        return this;
    }

    @Override
    public IRequest addRequestParam(@NonNull String key, Object value) {
        // The map is created on first use, so params added one at a time need no earlier
        // setRequestParams call.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        mParams.put(key, value);
        return this;
    }


    @Override
    public IRequest addHeader(Map<String, Object> headers) {
        // A null or empty map leaves the headers unchanged, null entries are skipped and a
        // repeated key overwrites the earlier value; a "request_tag" entry is what subclasses turn
        // into the cancel tag.
        if(headers!=null&&!headers.isEmpty()) {
            Set<Map.Entry<String, Object>> sets = headers.entrySet();
            for (Map.Entry<String, Object> entry : sets) {
                if (entry == null) {
                    continue;
                }
                mHeaders.put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    @Override
    public IRequest addHeader(String key, Object value) {
        // Putting the same key again replaces its earlier value.
        mHeaders.put(key,value);
        return this;
    }

    @Override
    public IRequest showLoadingView(boolean showLoading) {
        this.mShowDefaultLoading = showLoading;
        return this;
    }

    @Override
    public IRequest setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
        return this;
    }

    @Override
    public IRequest setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }

    @Override
    public IRequest setParamsTypeJson(boolean paramsTypeJson) {
        this.mRequestParamsFormatJson = paramsTypeJson;
        return this;
    }

    @Override
    public IRequest bindLifecycle(LifecycleOwner owner) {
        this.owner = owner;
        return this;
    }

    @Override
    public IRequest setCancelBindLife(boolean cancelBindLife) {
        mCancelBindLife = cancelBindLife;
        return this;
    }

    @Override
    public IRequest setBreakpointDown(boolean breakpointDown) {
        mBreakpointDown = breakpointDown;
        return this;
    }


    /**
     * 绑定lifecycle
     */
    protected <T> AutoDisposeConverter<T> autoDisposable(LifecycleOwner owner) {
        // Disposes the subscription when the owner reaches ON_DESTROY; owner must not be null,
        // which subclasses check in request(Type) unless mCancelBindLife is set.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public abstract <T> Observable<T> request(Type type) throws IllegalArgumentException;

    @Override
    public abstract <T> void request(HttpResponseListener<T> responseListener);

}
