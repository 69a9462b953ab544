package com.calsalia.app.maia.base.common.http;

import com.calsalia.app.maia.base.util.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

/**
 * A listener that only needs onSucceed; the answer is parsed as the type argument given where it
 * is created (new HttpResponse&lt;Model&gt;() { ... }).
 */
public abstract class HttpResponse<T> implements HttpResponseListener<T> {

    @Override
    public void onStart(Disposable disposable) {
    }

    @Override
    public void onProgress(ProgressEvent progressEvent) {
    }

    @Override
    public void onFailed(Exception e) {
        LogUtils.e("http failed: " + e);
    }

    /** The type to parse the answer as. */
    public Type getType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
