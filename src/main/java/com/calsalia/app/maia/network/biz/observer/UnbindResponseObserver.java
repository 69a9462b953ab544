/*
 * An RxJava observer that forwards one request's events to an HttpResponseListener and supports
 * cancellation by RequestTag over EventBus, with no loading view and no LifecycleOwner.
 * onSubscribe keeps the Disposable, calls onStart and registers on EventBus; onError and
 * onComplete notify the listener and then unregister. cancel disposes and unregisters, and the
 * listener receives no callback for a cancelled request.
 */
package com.calsalia.app.maia.network.biz.observer;

import androidx.annotation.NonNull;

import com.calsalia.app.maia.base.common.http.HttpResponseListener;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.network.biz.response.RequestTag;
import com.calsalia.app.maia.network.common.exception.ExceptionEngine;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnbindResponseObserver<T> implements Observer<T> {


    private RequestTag mRequestTag;

    private HttpResponseListener<T> mHttpListener;



    public UnbindResponseObserver(
                          RequestTag requestTag, @NonNull final HttpResponseListener<T> responseListener) {

        mRequestTag = requestTag;
        mHttpListener = responseListener;


    }





    /**
     * Delivered on an EventBus background thread rather than the main thread, so cancellation does
     * not wait on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void cancel(RequestTag cancelTag){
        LogUtils.d("cancel|" + cancelTag.getTag()+"|"+mRequestTag.getTag());
        // Cancels only when both tags are present, this tag is not empty and the strings match; a
        // request built without a tag header can never be cancelled this way.
        if(cancelTag!=null&&mRequestTag!=null&&!mRequestTag.isEmpty()&&cancelTag.getTag().equals(mRequestTag.getTag())){
            disposable.dispose();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            LogUtils.d("取消请求|"+mRequestTag.getTag());
        }
    }

    /**
     * 订阅事件源
     *
     * @param disposable
     */
    private Disposable disposable;
    /**
     * The disposable is stored before registering, so any cancel received after registration can
     * dispose it.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        if (mHttpListener != null) {
            mHttpListener.onStart(disposable);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 请求成功
     *
     * @param t
     */
    @Override
    public void onNext(T t) {
        LogUtils.d("rxjava thread: " + Thread.currentThread().getName());
        if (mHttpListener != null) {
            try {
                mHttpListener.onSucceed(t);
            } catch (Exception e) {
                // onError reports the listener's exception through onFailed and unregisters from
                // EventBus before the exception is logged.
                onError(e);
                LogUtils.e(e);
            }
        }
    }

    /**
     * 请求错误
     *
     * @param e 异常信息
     */
    @Override
    public void onError(Throwable e) {
        if (mHttpListener != null) {
            mHttpListener.onFailed(ExceptionEngine.handleException(e));
        }
        // Unregistering on a terminal event stops further cancel deliveries and releases the bus's
        // reference.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 请求完成
     */
    @Override
    public void onComplete() {
        if (mHttpListener != null) {
            mHttpListener.onComplete();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
