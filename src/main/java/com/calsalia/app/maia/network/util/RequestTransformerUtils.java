/*
 * Supplies RxJava transformers that move Retrofit responses or request bodies onto the IO
 * scheduler, map them through the project's function classes and resubscribe on errors according
 * to MapRetryFunction. transformer and the Context overload of transformerDown wrap a raw
 * ResponseBody into a ProgressResponseBody; the first passes no progress listener and the second
 * passes the caller's. transformerUp wraps an outgoing RequestBody the same way. These three keep
 * both work and delivery on IO threads. The Type overload of transformerDown instead parses a
 * String response into T and delivers results on the Android main thread.
 */
package com.calsalia.app.maia.network.util;

import android.content.Context;

import com.calsalia.app.maia.base.common.http.HttpProgressListener;
import com.calsalia.app.maia.network.biz.func.MapDownFunction;
import com.calsalia.app.maia.network.biz.func.MapNormalResonseFunction;
import com.calsalia.app.maia.network.biz.func.MapRetryFunction;
import com.calsalia.app.maia.network.biz.func.MapUpFunction;
import com.calsalia.app.maia.network.biz.request.ProgressRequestBody;
import com.calsalia.app.maia.network.biz.response.ProgressResponseBody;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class RequestTransformerUtils {


    public static ObservableTransformer<Response<ResponseBody>, ProgressResponseBody> transformer(final Context ctx) {
        return new ObservableTransformer<Response<ResponseBody>, ProgressResponseBody>() {
            @Override
            public ObservableSource<ProgressResponseBody> apply(Observable<Response<ResponseBody>> stringResponse) {
                // retryWhen comes after map, so an error thrown inside MapDownFunction also
                // reaches the retry decision and causes resubscription upstream.
                return stringResponse
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(new MapDownFunction(ctx, null))
                        .retryWhen(new MapRetryFunction());
            }
        };

    }

    /**
     * Here retryWhen comes before map, so only upstream errors are retried; a parse failure in
     * MapNormalResonseFunction goes straight to the subscriber. observeOn is last, so parsing runs
     * before the hop and only delivery happens on the main thread.
     */
    public static <T> ObservableTransformer<Response<String>, T> transformerDown(final Type type) {
        return new ObservableTransformer<Response<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Response<String>> stringResponse) {
                return stringResponse
                        .subscribeOn(Schedulers.io())
                        .retryWhen(new MapRetryFunction())
                        .map(new MapNormalResonseFunction<T>(type))
                        .observeOn(AndroidSchedulers.mainThread());


            }
        };

    }

    /**
     * Same chain shape as transformer, but for request bodies; MapUpFunction receives a null
     * listener.
     */
    public static ObservableTransformer<RequestBody, ProgressRequestBody> transformerUp(final Context ctx) {
        return new ObservableTransformer<RequestBody, ProgressRequestBody>() {
            @Override
            public ObservableSource<ProgressRequestBody> apply(Observable<RequestBody> requestBody) {
                return requestBody
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(new MapUpFunction(ctx, null))
                        .retryWhen(new MapRetryFunction());
            }
        };

    }

    /**
     * Identical to transformer except the caller's listener is handed to MapDownFunction so
     * download progress can be reported.
     */
    public static ObservableTransformer<Response<ResponseBody>, ProgressResponseBody> transformerDown(final Context ctx, final HttpProgressListener downProgressListener) {
        return new ObservableTransformer<Response<ResponseBody>, ProgressResponseBody>() {
            @Override
            public ObservableSource<ProgressResponseBody> apply(Observable<Response<ResponseBody>> stringResponse) {
                return stringResponse
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(new MapDownFunction(ctx, downProgressListener))
                        .retryWhen(new MapRetryFunction());
            }
        };

    }


}
