package com.calsalia.app.maia.base.common.http;

import io.reactivex.disposables.Disposable;

/**
 * Hears how one request goes: it starts (and can be cancelled through the Disposable), reports
 * download progress, and ends with the parsed answer or an error.
 */
public interface HttpResponseListener<T> {
    void onStart(Disposable disposable);

    void onProgress(ProgressEvent progressEvent);

    void onSucceed(T t);

    void onFailed(Exception e);
}
