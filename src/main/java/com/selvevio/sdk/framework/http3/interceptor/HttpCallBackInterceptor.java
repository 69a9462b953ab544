package com.selvevio.sdk.framework.http3.interceptor;

import com.selvevio.sdk.framework.http3.response.QDResponse;

/**
 * Sees each converted response before onSuccess. Returning true means the response was handled
 * here, and onSuccess is not called.
 */
public abstract class HttpCallBackInterceptor {

    public boolean onInterceptorSuccess(QDResponse data) {
        return false;
    }
}
