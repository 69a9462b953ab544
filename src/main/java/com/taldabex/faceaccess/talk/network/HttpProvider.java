/*
 * Builds and holds the single Retrofit service for the talk backend and exposes its two calls.
 * Each call serializes its request to JSON with Gson and enqueues it asynchronously. The
 * constructor picks the production host, and setHost rebuilds the service with a new base URL and
 * a CryptoCodec-backed converter, but only when the host really changes. Every response passes
 * through wrapCallback, which reports a Result that is not isSuccess as a failure with its own
 * code and message.
 */
package com.taldabex.faceaccess.talk.network;

import android.content.Context;

import com.google.gson.Gson;
import com.taldabex.faceaccess.talk.common.Host;
import com.taldabex.faceaccess.talk.http.api.FACTalkServiceApi;
import com.taldabex.faceaccess.talk.http.request.GetRongCloudTokenResq;
import com.taldabex.faceaccess.talk.http.request.PostTalkRecordResq;
import com.taldabex.faceaccess.talk.http.response.GetRongCloudTokenResp;
import com.taldabex.faceaccess.talk.http.response.PostTalkRecordResp;
import com.taldabex.faceaccess.talk.log.Logger;
import com.taldabex.faceaccess.talk.network.crypto.CryptoCodec;
import com.welvetec.library.http.common.Request;
import com.welvetec.library.http.common.Result;

import lib.net.http.core.ApiClient;
import lib.net.http.core.callback.HttpCallback;
import lib.net.http.core.converter.CryptoConverter;

/**
 * api 提供类，负责对外提供api接口
 */
public class HttpProvider {


    private static final String TAG = "HttpProvider";

    /**
     * Initialization-on-demand holder: class initialization runs once on the first getInstance
     * call, so only one instance is built, without explicit locking.
     */
    private static final class Holder {
        static HttpProvider INSTANCE = new HttpProvider();
    }

    public static HttpProvider getInstance() {
        return HttpProvider.Holder.INSTANCE;
    }

    /**
     * Starts null, so the constructor's setHost(Host.API) passes the change check and builds
     * apiService.
     */
    private Host host;
    private FACTalkServiceApi apiService;


    private static final String API_URL = "https://api.talk.example"; //api地址
    private static final String QA_URL = "https://qa.talk.example"; //测试环境api地址
    public static final String HOST_PROPERTY = "faceaccess.talk.host";


    /**
     * 包装回调：成功时拆出Result中的数据，失败时回调错误码和信息
     */
    private <T> Request<T> wrapCallback(HttpCallback<T> serverCallBack) {

        // The outer callback receives the whole Result, while the caller's callback only ever sees
        // the unwrapped data or an error code and message.
        return new Request<>(new HttpCallback<Result<T>>() {

            @Override
            public void onSuccess(Result<T> t) {

                // A successful HTTP exchange can still carry a business failure; such a Result is
                // rerouted to onFailure with the server's code and msg.
                if (t.isSuccess()) {
                    // A null caller callback is allowed, and the response is then dropped.
                    if (serverCallBack != null) {
                        serverCallBack.onSuccess(t.getData());
                    }
                } else {
                    onFailure(t.getCode(), t.getMsg());
                }
            }

            @Override
            public void onFailure(int errorState, String msg) {
                if (serverCallBack != null) {
                    serverCallBack.onFailure(errorState, msg);
                }
            }

        });
    }

    /**
     * Makes an unbuilt service fail at once with an IllegalArgumentException on the caller's
     * thread.
     */
    private void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }

    }

    /**
     * Starting on the production host means apiService exists before any request method runs.
     */
    private HttpProvider() {
        setHost(Host.API);
    }

    /**
     * 获取融云Token
     */
    public void getRongCloudToken(GetRongCloudTokenResq params,HttpCallback<GetRongCloudTokenResp> callBack) {
        checkNotNull(apiService);
        // A new Gson is made for each call, and the whole request object becomes the single body
        // form field.
        String content = new Gson().toJson(params);
        apiService.getRongCloudToken(content).enqueue(wrapCallback(callBack));
    }

    /**
     * 注册安全模块
     */
    public void registerSecureProvider(Context context) {
        // CryptoCodec's encrypt and decrypt go through the same SecureProvider statics;
        // CloudTalkManager.init calls this after creating a talk service.
        com.welvetec.library.crypt.SecureProvider.register(context);
    }

    /**
     * 上传对讲记录
     */
    public void postTalkRecord(PostTalkRecordResq params, HttpCallback<PostTalkRecordResp> callBack) {
        checkNotNull(apiService);
        String content = new Gson().toJson(params);
        apiService.postTalkRecord(content).enqueue(wrapCallback(callBack));
    }

    public void setHost(Host host){
        // Only a real change rebuilds the client: passing null or the current host does nothing,
        // so setHost(API) right after construction is a no-op.
        if(this.host != host){
            if(host != null){
                this.host = host;
                String apiUrl;
                // Any host other than API, that is QA, uses QA_URL.
                if(this.host == Host.API){
                    apiUrl = API_URL;
                }else{
                    apiUrl = QA_URL;
                }
                // The system property faceaccess.talk.host, where set, replaces both (a run points it at a server on this machine).
                apiUrl = System.getProperty(HOST_PROPERTY, apiUrl);
                // Each rebuild creates a fresh client whose converter is given a new CryptoCodec.
                apiService = new ApiClient(apiUrl, new CryptoConverter(new CryptoCodec())).create(FACTalkServiceApi.class);
                Logger.logDebug(TAG,"setHost host:" + host);
            }
        }
    }

}
