/*
 * Abstract contract for request models: subclasses supply the URL, parameters, validation,
 * response key and business-error hook, and they implement request() and cancelRequest(). The
 * isRequesting flag lets them hold back a request while another is running.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.Map;

import okhttp3.Interceptor;

public abstract class BaseModel<T> {
    /**
     * Written by the request callbacks in the subclasses: true from onBefore until onAfter.
     */
    protected boolean isRequesting = false;

    /**
     * 参数验证
     *
     * @return true:通过
     */
    protected boolean Validate() {
        return true;
    }

    /**
     * 取消请求
     */
    abstract public void cancelRequest();

    /**
     * 发起请求
     */
    abstract public void request(QDHttpParserCallback<T> listener);

    /**
     * 请求的url地址
     *
     * @return url
     */
    abstract protected String Url();

    /**
     * 请求参数
     *
     * @return params
     */
    abstract protected Map<String, String> Params();

    /**
     * 自行处理业务错误
     *
     * @param data 返回数据
     * @return 是否已处理错误，true:是，false:否
     */
    abstract protected boolean InterceptResponse(QDResponse data);

    /**
     * 返回数据json含有多数据唯一标识
     *
     * @return 标识
     */
    abstract protected String Key();

    /**
     * 添加自定义OKHttp拦截器
     *
     * @param interceptor 拦截器
     */
    public void addOKHttpIntercept(Interceptor interceptor) {
        // Adds the interceptor to the client returned by QDHttpClient.getInstance(), not to a
        // single request.
        QDHttpClient.getInstance().addInterceptor(interceptor);
    }

    public String toJsonString(){
        // Serializes this model with fastjson; BasePageModel parses the result to rewrite pageNo
        // for prefetched pages.
        return JSON.toJSONString(this);
    }
}
