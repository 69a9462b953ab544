/*
 * Adapts a Retrofit Callback to the app's ResponseCallback. onSuccess is reached only for a
 * successful HTTP response with a non-null body. Transport failures, unsuccessful responses and
 * empty bodies each go to onFailure with their own ErrorCode and message.
 */
package com.welvetec.library.http.common;

import com.welvetec.library.http.util.LogDeal;

import core.http.base.api.callback.ResponseCallback;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义Request处理类
 *
 */
public class Request<D> implements Callback<Result<D>> {

    private final static String TAG = "Request";

    private final ResponseCallback<Result<D>> response;

    public Request(ResponseCallback<Result<D>> response) {
        // Rejects a null callback when the object is built, so a missing callback fails here
        // instead of inside a later network callback.
        Objects.requireNonNull(response, "response is null");
        this.response = response;
    }

    @Override
    public void onFailure(Call<Result<D>> call, Throwable t) {
        LogDeal.errorWithTagAndThrowable(TAG, "onFailure request:" + call.request().toString(), t);
        response.onFailure(ErrorCode.SERVER_SYSTEM_ERROR, "系统异常,请稍后再试");
    }

    @Override
    public void onResponse(Call<Result<D>> call, Response<Result<D>> response) {
        LogDeal.debugWithTag(TAG, "onResponse request:" + call.request().toString());
        if (response.isSuccessful() && null != response.body()) {
            this.response.onSuccess(response.body());
        } else {
            // A successful response with a null body gives CLIENT_RESPONSE_BLANK. An unsuccessful
            // status gives SERVER_RESPONSE_ERROR. Each case gets its own message.
            this.response.onFailure(response.isSuccessful() ? ErrorCode.CLIENT_RESPONSE_BLANK : ErrorCode.SERVER_RESPONSE_ERROR, response.isSuccessful() ? "服务异常,请稍后再试" : "服务端返回异常,请稍后再试");
        }
    }
}
