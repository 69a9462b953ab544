/*
 * Builds and caches one Retrofit per base URL and sends the SDK's requests on the io scheduler,
 * delivering callbacks on the Android main thread. postJsonRequest and postFormRequest use the
 * Retrofit for SdkConfig.baseUrl and subscribe a BaseObserver, while download uses its own cached
 * instance. Every OkHttp client built here shares the header and logging interceptors and has
 * 15-second timeouts. When AppUtils2.isAvailable() is true, the client for one fixed base URL also
 * gets SslUtils' socket factory and trust manager. cancelRequests disposes a list of
 * subscriptions.
 */
package cn.lorbevio.taldabex.igosdk.mvp.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import cn.lorbevio.taldabex.igosdk.config.SdkConfig;
import cn.lorbevio.taldabex.igosdk.util.AppUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * 请求缓存
     */
    private static Map<String, Retrofit> retrofitCache = new HashMap<>();

    //声明并初始化拦截器
    private static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Rebuilds each request with a form Content-Type header and an app_version header.
            // addHeader appends, so a request that already has a Content-Type keeps that value as
            // well.
            Request request = originalRequest.newBuilder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("app_version", AppUtils2.getVersionName() + "")
                    .method(originalRequest.method(), originalRequest.body())
                    .build();
            return chain.proceed(request);
        }
    };

    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(@NonNull String message) {
            if (!TextUtils.isEmpty(message)) {
                AppUtils2.isUnavailable();
            }
        }
    });

    private static Retrofit getDefaultRetrofit() {
        return getRetrofit(SdkConfig.baseUrl);
    }

    /**
     * 获取Retrofit对象
     */
    private static Retrofit getRetrofit(String baseUrl) {
        // A base URL that was already built returns its cached instance, so client and SSL setup
        // happen once per URL.
        if (retrofitCache.get(baseUrl) != null) {
            return retrofitCache.get(baseUrl);
        }

        // The shared interceptor's level is set again on every cache miss. BODY logs headers and
        // full bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //初始化Retrofit
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor);

        // The custom SSL setup needs AppUtils2.isAvailable() and an exact base URL match. If the
        // factory fails, this returns null without caching, so the next call tries again.
        if (AppUtils2.isAvailable() && baseUrl.equals("https://sdk.example/")) {
            SSLSocketFactory socketFactory = SslUtils.createSslSocketFactory();
            if (socketFactory == null) {
                return null;
            }
            LogUtil2.logWithOptionalTag("RetrofitLog", "check ssl");
            httpClientBuilder.sslSocketFactory(socketFactory
                    , new SslUtils.PubKeyTrustManager());
        }

        // Gson converts response bodies, and the RxJava2 adapter makes the ApiService2 methods
        // return Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClientBuilder.build())
                .build();

        retrofitCache.put(baseUrl, retrofit);
        return retrofit;
    }

    /**
     * 下载文件
     *
     * @param url      下载文件的uri
     * @param observer 响应
     */
    public static void download(String url, Observer<ResponseBody> observer) {
        // The @Url argument replaces this base URL for the real request. The string only keys a
        // separate cached instance, which never gets the custom SSL factory.
        getRetrofit("http://downloadFile/").create(ApiService2.class)
                .downloadFile(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 发起post json出去的请求
     *
     * @param url      请求的url
     * @param headers  请求的header
     * @param json     json
     * @param observer 响应
     */
    public static <T> void postJsonRequest(String url, Map<String, String> headers, String json, BaseObserver<T> observer) {
        // A null Retrofit is reported straight to onError2 with code "0" and "ssl error", and
        // onSubscribe, onStart and onFinish are not called.
        if (getDefaultRetrofit() == null) {
            observer.onError2("0", "ssl error");
            return;
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        // Each call creates a new ApiService2 proxy. The network work runs on io and the observer
        // callbacks run on the main thread.
        getDefaultRetrofit().create(ApiService2.class)
                .postJson(url, headers, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 发起post form出去的请求
     *
     * @param url      请求的url
     * @param headers  请求的header
     * @param formData 表单
     * @param observer 响应
     */
    public static <T> void postFormRequest(String url, Map<String, String> headers, Map<String, String> formData, BaseObserver<T> observer) {
        // Same null check and threading as postJsonRequest, with formData sent as URL-encoded
        // fields.
        if (getDefaultRetrofit() == null) {
            observer.onError2("0", "ssl error");
            return;
        }
        getDefaultRetrofit().create(ApiService2.class)
                .postForm(url, headers, formData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Disposable.isDisposed() Returns
     * true if this resource has been disposed. false if not
     * 取消网络请求
     *
     * @param disposables 需要取消的请求
     */
    public static void cancelRequests(List<Disposable> disposables) {
        // A null or empty list is ignored.
        if (disposables == null || disposables.isEmpty()) {
            return;
        }
        // Disposes only the subscriptions that are not yet disposed, so calling this twice is
        // harmless.
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) {
                LogUtil2.logWithTag("netlog", "cancel request");
                disposable.dispose();
            }
        }

        // Clearing empties the caller's own list, so the same subscriptions are never disposed
        // again.
        disposables.clear();
    }

}
