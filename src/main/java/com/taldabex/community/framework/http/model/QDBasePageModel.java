/*
 * Same setup as QDBaseDataModel, but built on BasePageModel. The constructor applies the secure
 * transport, debug flag, zero retries, 10 s read, 15 s write and 10 s connect timeouts, and the
 * gzip opt-in header. The response check and the parameter building are delegated to
 * QDHttpResponseHelper and QDHttpParamsHelper in the same way.
 */
package com.taldabex.community.framework.http.model;

import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.http.interceptor.GzipRequestInterceptor;
import com.taldabex.community.framework.http.secure.SecureTransportService;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.model.BasePageModel;

import java.util.Map;

/**
 * 服务层的网络请求基类
 */

public abstract class QDBasePageModel<T> extends BasePageModel<T> {

    private Map<String, Object> appDevice;
    private Map<String, Object> appUser;

    public QDBasePageModel() {
        Settings().setSecureTransport(SecureTransportService.getInstance());
        Settings().setDebugMode(AppConfig.debugMode);
        Settings().setRetryCount(0);
        Settings().setReadTimeOut(10 * 1000);
        Settings().setWriteTimeOut(15 * 1000);
        Settings().setConnectTimeout(10 * 1000);
        // Compression happens only when GzipRequestInterceptor is registered on the client; that
        // interceptor strips this header and sets Content-Encoding: gzip.
        Settings().getHeaders().put(GzipRequestInterceptor.QdGzip, GzipRequestInterceptor.GzipEnable);
    }

    @Override
    protected boolean InterceptResponse(QDResponse response) {
        return QDHttpResponseHelper.dealResponse(response, Settings().isCustomError());
    }

    @Override
    protected Map<String, String> Params() {
        return QDHttpParamsHelper.getParams(toJsonString());
    }


    /**
     * 获取请求的DEV
     */
    public Map<String, Object> getAppDevice() {
        return QDHttpParamsHelper.getDeviceMap();
    }

    /**
     * 获取请求的USER
     */
    public Map<String, Object> getAppUser() {
        return QDHttpParamsHelper.getUserMap();
    }
}
