/*
 * An RxJava observer that forwards one request's events to an HttpResponseListener, shows and
 * hides an optional loading view, and lets the request be cancelled by posting a matching
 * RequestTag on EventBus. onSubscribe stores the Disposable, calls the listener's onStart, shows
 * the view and registers with EventBus. onError and onComplete hide the view, notify the listener
 * and unregister. cancel disposes the stored subscription and does the same cleanup itself, since
 * a disposed stream delivers no further terminal event. The view exists only if the constructor
 * built it, so show and dismiss do nothing otherwise.
 */
package com.calsalia.app.maia.network.biz.observer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.calsalia.app.maia.base.common.http.HttpResponseListener;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.network.biz.response.RequestTag;
import com.calsalia.app.maia.network.common.exception.ExceptionEngine;
import com.calsalia.app.maia.network.ui.CommonLoadingView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResponseObserver<T> implements Observer<T> {

    /**
     * Gates both showing and dismissing, so with false any built view is never touched by this
     * observer.
     */
    private boolean mShowLoading;

    private RequestTag mRequestTag;

    @Nullable
    private View mLoadingView;
    private boolean mCancelable;

    private HttpResponseListener<T> mHttpListener;


    /**
     * Built at most once, in the constructor; it stays null when the owner is not an
     * AppCompatActivity, showLoading is false or the activity is finishing.
     */
    private CommonLoadingView mCommonLoadingView;

    public ResponseObserver(@NonNull LifecycleOwner owner,
                          boolean showLoading, @Nullable View loadingView, boolean cancelable, RequestTag requestTag, @NonNull final HttpResponseListener<T> responseListener) {
        mShowLoading = showLoading;
        mLoadingView = loadingView;
        mCancelable = cancelable;
        mRequestTag = requestTag;
        mHttpListener = responseListener;

        // Only an AppCompatActivity owner can host the view; a Fragment or other LifecycleOwner
        // gets none, and a finishing activity gets none either.
        if(owner instanceof AppCompatActivity){
            Activity activity = (AppCompatActivity)owner;
            if(showLoading&&!activity.isFinishing()){
                createLoadingView(activity);
            }
        }

    }


    /**
     * The null check keeps a single instance; the builder receives the cancelable flag and the
     * optional custom view, which may be null.
     */
    private void createLoadingView(@NonNull Context context) {
        if (mCommonLoadingView == null) {
            mCommonLoadingView = new CommonLoadingView.Builder()
                    .setCancelable(mCancelable)
                    .setView(mLoadingView)
                    .setContext(context)
                    .build();
        }
    }

    /**
     * The isShowing check makes repeated calls harmless, for example onError followed by
     * onComplete.
     */
    private void dismissLoadingView() {
        LogUtils.d(String.valueOf(mShowLoading));
        if (mCommonLoadingView != null) {
            if (mShowLoading) {
                if(mCommonLoadingView.isShowing()) {
                    mCommonLoadingView.dismiss();
                }
            }
        }
    }

    /**
     * The isShowing check stops a second show when onSubscribe runs on a view that is already
     * visible.
     */
    private void showLoadingView() {
        LogUtils.d(String.valueOf(mShowLoading));
        if (mCommonLoadingView != null) {
            if (mShowLoading) {
                if(!mCommonLoadingView.isShowing())
                    mCommonLoadingView.show();
            }
        }
    }

    /**
     * Delivered on the main thread. It disposes only when both tags are present, this tag is
     * not empty, and the tag strings are equal, so an empty tag is never cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancel(RequestTag cancelTag){
        LogUtils.d("cancel|" + cancelTag.getTag()+"|"+mRequestTag.getTag());
        if(cancelTag!=null&&mRequestTag!=null&&!mRequestTag.isEmpty()&&cancelTag.getTag().equals(mRequestTag.getTag())){
            // After dispose no onError or onComplete will arrive, so the view is dismissed and
            // EventBus unregistered here instead.
            disposable.dispose();
            dismissLoadingView();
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
     * The disposable is stored before registering with EventBus, so a cancel event received after
     * registration always has something to dispose; a cancel posted before subscription is not
     * seen.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        if (mHttpListener != null) {
            mHttpListener.onStart(disposable);
        }
        showLoadingView();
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
                // An exception thrown by the listener's onSucceed becomes a failure: onFailed
                // receives it, the view is dismissed and the observer leaves EventBus.
                onError(e);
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
        LogUtils.e(e);
        dismissLoadingView();
        if (mHttpListener != null) {
            // The raw throwable goes through ExceptionEngine.handleException before it reaches
            // onFailed.
            mHttpListener.onFailed(ExceptionEngine.handleException(e));
        }
        // Unregistering on a terminal event stops further cancel deliveries and drops the bus's
        // reference to this observer.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 请求完成
     */
    @Override
    public void onComplete() {
        dismissLoadingView();
        if (mHttpListener != null) {
            mHttpListener.onComplete();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
