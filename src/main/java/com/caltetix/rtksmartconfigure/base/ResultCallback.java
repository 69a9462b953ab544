/*
 * Reports an asynchronous result as either a value or an error code with its cause.
 */
package com.caltetix.rtksmartconfigure.base;

/**
 * 异步任务的结果回调函数接口
 */
public interface ResultCallback<T> {
    public void onSuccess(T x);

    public void onError(int errCode, Throwable e);
}
