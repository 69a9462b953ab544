package com.calsalia.app.maia.network.util;

import android.content.Context;

import com.calsalia.app.maia.base.common.http.HttpProgressListener;
import com.calsalia.app.maia.network.biz.func.MapDownFunction;
import com.calsalia.app.maia.network.biz.func.MapNormalResonseFunction;
import com.calsalia.app.maia.network.biz.func.MapRetryFunction;
import com.calsalia.app.maia.network.biz.func.MapUpFunction;
import com.calsalia.app.maia.network.biz.request.ProgressRequestBody;
import com.calsalia.app.maia.network.biz.response.ProgressResponseBody;

import io.reactivex.e0;
import io.reactivex.f0;
import io.reactivex.q0.d.a;
import io.reactivex.x0.b;
import io.reactivex.z;

import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class RequestTransformerUtils {


    /**
     * map runs before retryWhen, so a failure thrown inside MapDownFunction also goes through
     * MapRetryFunction. No progress listener is given here.
     */
    public static f0<Response<ResponseBody>, ProgressResponseBody> transformer(final Context ctx) {
        return new f0<Response<ResponseBody>, ProgressResponseBody>() {
            @Override
            public e0<ProgressResponseBody> apply(z<Response<ResponseBody>> stringResponse) {
                return stringResponse
                        .subscribeOn(b.d())
                        .observeOn(b.d())
                        .map(new MapDownFunction(ctx, null))
                        .retryWhen(new MapRetryFunction());
            }
        };

    }

    /**
     * Here retryWhen comes before map, so only upstream failures are retried; an exception from
     * MapNormalResonseFunction goes straight downstream.
     */
    public static <T> f0<Response<String>, T> transformerDown(final Type type) {
        return new f0<Response<String>, T>() {
            @Override
            public e0<T> apply(z<Response<String>> stringResponse) {
                return stringResponse
                        .subscribeOn(b.d())
                        .retryWhen(new MapRetryFunction())
                        .map(new MapNormalResonseFunction<T>(type))
                        .observeOn(a.c());


            }
        };

    }

    /**
     * Same layout as transformer(ctx), but the request body goes through MapUpFunction, and retry
     * also covers that mapping step.
     */
    public static f0<RequestBody, ProgressRequestBody> transformerUp(final Context ctx) {
        return new f0<RequestBody, ProgressRequestBody>() {
            @Override
            public e0<ProgressRequestBody> apply(z<RequestBody> requestBody) {
                return requestBody
                        .subscribeOn(b.d())
                        .observeOn(b.d())
                        .map(new MapUpFunction(ctx, null))
                        .retryWhen(new MapRetryFunction());
            }
        };

    }

    /**
     * Identical to transformer(ctx) except that the given listener, which may be null, is handed
     * to MapDownFunction.
     */
    public static f0<Response<ResponseBody>, ProgressResponseBody> transformerDown(final Context ctx, final HttpProgressListener downProgressListener) {
        return new f0<Response<ResponseBody>, ProgressResponseBody>() {
            @Override
            public e0<ProgressResponseBody> apply(z<Response<ResponseBody>> stringResponse) {
                return stringResponse
                        .subscribeOn(b.d())
                        .observeOn(b.d())
                        .map(new MapDownFunction(ctx, downProgressListener))
                        .retryWhen(new MapRetryFunction());
            }
        };

    }


}
