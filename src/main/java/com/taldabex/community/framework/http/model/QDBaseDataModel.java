/*
 * Base class for request models that applies the shared HTTP settings in its constructor: secure
 * transport service, debug flag, no retries, 10 s read, 15 s write and 10 s connect timeouts, and
 * the gzip opt-in header. Responses are passed to QDHttpResponseHelper.dealResponse together with
 * the custom-error setting. The request parameters are built by QDHttpParamsHelper.getParams from
 * the model's own JSON.
 */
package com.taldabex.community.framework.http.model;

import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.framework.http.interceptor.GzipRequestInterceptor;
import com.taldabex.community.framework.http.secure.SecureTransportService;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.model.BaseDataModel;

import java.util.Map;

/**
 * 服务层的网络请求基类
 */

public abstract class QDBaseDataModel<T> extends BaseDataModel<T> {

    private Map<String, Object> appDevice;
    private Map<String, Object> appUser;

    public QDBaseDataModel() {
        Settings().setSecureTransport(SecureTransportService.getInstance());
        Settings().setDebugMode(AppConfig.debugMode);
        Settings().setRetryCount(0);
        Settings().setReadTimeOut(10 * 1000);
        Settings().setWriteTimeOut(15 * 1000);
        Settings().setConnectTimeout(10 * 1000);
        // This header takes effect only if GzipRequestInterceptor has been registered through
        // QDHttpParamsHelper.addRequestInterceptor; the interceptor removes it before the request
        // is sent.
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
