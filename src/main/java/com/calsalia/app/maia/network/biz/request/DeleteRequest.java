/*
 * Builds a DELETE call through ApiService, choosing the body form from the params and body state,
 * and subscribes it with a lifecycle-bound ResponseObserver or an UnbindResponseObserver.
 * request(Type) checks the URL and owner, then sends headers only, an explicit RequestBody, params
 * serialized to JSON, or params as a map. Every branch passes the result through
 * RequestTransformerUtils.transformerDown(type). request(listener) derives the type from the
 * listener's generic parameter and the cancel tag from the "request_tag" header.
 */
package com.calsalia.app.maia.network.biz.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calsalia.app.maia.base.common.http.HttpResponseListener;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.network.biz.core.ApiService;
import com.calsalia.app.maia.network.biz.observer.ResponseObserver;
import com.calsalia.app.maia.network.biz.observer.UnbindResponseObserver;
import com.calsalia.app.maia.network.biz.response.RequestTag;
import com.calsalia.app.maia.network.util.GenericTypeUtils;
import com.calsalia.app.maia.network.util.GsonUtils;
import com.calsalia.app.maia.network.util.RequestTransformerUtils;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.reflect.Type;

import okhttp3.RequestBody;

/**
 * @description: delete请求
 */
public class DeleteRequest extends BaseRequest {

    public DeleteRequest(@NonNull Context context, @NonNull ApiService apiService) {
        super(context,apiService);
    }

    @Override
    public <T> Observable<T> request(Type type) throws IllegalArgumentException {
        if(mUrl==null){
            throw new IllegalArgumentException("未设置url");
        }
        // The owner is needed only for lifecycle binding, so it is required only when
        // mCancelBindLife is false.
        if(!mCancelBindLife&&owner==null){
            throw new IllegalArgumentException("未绑定LifecycleOwner");
        }
        // With no params map and no body, only URL and headers are sent.
        if (mParams == null&&mRequestBody==null) {
            return mApiService.delete(mUrl, mHeaders).compose(RequestTransformerUtils.transformerDown(type));
        }
        // An empty params map with no body is still sent as a JSON body, which Gson writes as {}.
        if(mParams!=null&&mParams.size()==0&&mRequestBody==null){
           return mApiService.delete(mUrl,mHeaders, RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(mParams))).compose(RequestTransformerUtils.transformerDown(type));
        }
        if(mRequestBody!=null){//通过RequestBody设置了请求参数
            return mApiService.delete(mUrl,mHeaders, mRequestBody).compose(RequestTransformerUtils.transformerDown(type));
        }
        // Non-empty params with the JSON flag become a JSON body, e.g. {"id":5} for
        // addRequestParam("id", 5).
        if(mRequestParamsFormatJson&&mParams.size()>0){
            return mApiService.delete(mUrl,mHeaders, RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(mParams))).compose(RequestTransformerUtils.transformerDown(type));
        }
        // Reached only with non-empty params, no RequestBody and the JSON flag false; the map
        // itself goes to ApiService.
        return mApiService.delete(mUrl, mHeaders, mParams).compose(RequestTransformerUtils.transformerDown(type));
    }


    @Override
    public <T> void request(final HttpResponseListener<T> responseListener) {
        // Without a "request_tag" header the tag stays empty, which cancel never matches; a header
        // value that is not a String makes this cast throw ClassCastException.
        RequestTag requestTag = RequestTag.empty();
        if(mHeaders!=null&&mHeaders.containsKey("request_tag")){
            requestTag = RequestTag.create((String) mHeaders.get("request_tag"));
        }
        // The response type comes from the listener's first generic type argument.
        Observable<T> observable = request(GenericTypeUtils.getFirstGenericType(responseListener));
        // Unbound path: no AutoDispose and no loading view, so the request continues after the
        // owner is destroyed.
        if(mCancelBindLife){
            observable.doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.e(throwable.getMessage());
                }
            }).subscribe(new UnbindResponseObserver<>(requestTag,responseListener));
        }else{
            // Bound path: as(scope) disposes the stream at the owner's ON_DESTROY, and
            // ResponseObserver shows the loading view if asked.
            AutoDisposeConverter<T> scope = autoDisposable(owner);
            observable.doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.e(throwable.getMessage(),throwable);
                }
            }).as(scope)
                    .subscribe(new ResponseObserver<T>(owner,mShowDefaultLoading, mLoadingView, mCancelable,requestTag, responseListener));
        }
    }


}
