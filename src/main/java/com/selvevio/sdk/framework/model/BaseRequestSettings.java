/*
 * Request options layered on RequestSettings, with setters that return this so calls can be
 * chained; request() in the model classes reads isNeedLock to decide whether a call made during an
 * active request is dropped.
 */
package com.selvevio.sdk.framework.model;

import com.selvevio.sdk.framework.http3.request.RequestSettings;

public class BaseRequestSettings extends RequestSettings {
    /**
     * 是否自行处理错误，默认false
     */
    private boolean isCustomError = false;
    /**
     * 是否需要加锁，出现等待状态时，不在续发送请求，默认false
     */
    private boolean isNeedLock = false;

    public boolean isCustomError() {
        return isCustomError;
    }

    public BaseRequestSettings setCustomError(boolean customError) {
        isCustomError = customError;
        return this;
    }

    public boolean isNeedLock() {
        return isNeedLock;
    }

    public BaseRequestSettings setNeedLock(boolean needLock) {
        isNeedLock = needLock;
        return this;
    }
}
