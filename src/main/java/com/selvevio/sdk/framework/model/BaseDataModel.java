/*
 * Base for single-object requests: request() validates the model, posts Params() to Url() and
 * passes each callback stage on to the caller's listener, after InterceptResponse() has had a
 * chance to handle the response. The response is parsed under the JSON key from Key() into the
 * type argument T, which is read reflectively from the subclass. isRequesting is set in onBefore
 * and cleared in onAfter; when the settings ask for a lock, a call made while it is set sends
 * nothing.
 */
package com.selvevio.sdk.framework.model;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.Logger;

import java.lang.reflect.ParameterizedType;
import java.util.UUID;

import okhttp3.Call;

/**
 * 网络请求数据类，如果包含多数据，禁用自动解析，自行在onSuccess中解析
 */
public abstract class BaseDataModel<T> extends BaseModel<T> {
    private PostRequest postRequest;
    private BaseRequestSettings settings;

    public BaseDataModel(){
        postRequest = new PostRequest(Url());
        settings = new BaseRequestSettings();
        // Each instance gets its own random tag, which cancelRequest() passes to cancelTag.
        settings.setTag(UUID.randomUUID().toString());
    }

    public BaseRequestSettings Settings(){
        return settings;
    }

    @Override
    public void cancelRequest() {
        QDHttpClient.getInstance().cancelTag(settings.getTag());
    }

    @Override
    public void request(final QDHttpParserCallback<T> listener) {
        if(!Validate()){
            if(listener != null){
                // A failed validation is reported through onError with a null error object, and no
                // request is sent.
                listener.onError(null, "验证不通过");
            }
            return;
        }
        postRequest.params(Params());
        postRequest.setSettings(settings);
        // The cast assumes the runtime class directly extends a parameterized BaseDataModel, e.g.
        // class UserModel extends BaseDataModel<User>; a further subclass without type arguments
        // makes getGenericSuperclass return a plain Class and the cast throws ClassCastException.
        final ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();

        QDAbsCallback callback = new QDHttpParserCallback<T>(Key(),type) {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if(listener != null)
                    listener.onBefore(request);
                // Set after the listener's onBefore; onAfter clears it, and the lock check below
                // reads it.
                isRequesting = true;
            }

            @Override
            public void onCacheSuccess(T data, Call call) {
                super.onCacheSuccess(data, call);
                if(listener != null)
                    listener.onCacheSuccess(data, call);
            }

            @Override
            public void onSuccess(QDResponse<T> data) {
                if(listener != null)
                    listener.onSuccess(data);
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                if(listener != null)
                    listener.onError(error, msg);
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                if(listener != null)
                    listener.onCacheError(call, e);
            }

            @Override
            public void onAfter(QDResponse data, Exception e) {
                super.onAfter(data, e);
                if(listener != null)
                    listener.onAfter(data, e);
                isRequesting = false;
            }
        };
        callback.setInterceptor(new HttpCallBackInterceptor() {
            @Override
            public boolean onInterceptorSuccess(QDResponse data) {
                // Lets the subclass claim a response; the boolean it returns tells the callback
                // whether the error has already been handled.
                return InterceptResponse(data);
            }
        });
        if(Settings().isNeedLock()){
            // With the lock on, a second request() made before the first reaches onAfter is only
            // logged, and the listener gets no callback.
            if(!isRequesting){
                QDHttpClient.post(postRequest).execute(callback);
            }else{
                Logger.debug("请求加锁，已经锁定，不能发送网络请求");
            }
        }else{
            QDHttpClient.post(postRequest).execute(callback);
        }
    }

}
