/*
 * Base presenter that holds a view reference and collects request tags and models, so onDestroy
 * can cancel their requests when the screen goes away. Subclasses register work through
 * addCancelHttp and addModel during their lifetime.
 */
package com.selvevio.sdk.framework.presenter;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.model.BaseModel;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class BasePresenter<T extends IBaseView> implements IBasePresenter {

    protected T mIView;
    private List<String> cancelHttpLists;
    private List<BaseModel> modelList;

    public BasePresenter(T iView) {
        this.attachView(iView);
    }

    protected void addCancelHttp(String tag) {
        if (cancelHttpLists == null) {
            cancelHttpLists = new ArrayList<>();
        }
        cancelHttpLists.add(tag);
    }


    protected void addModel(BaseModel model) {
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        modelList.add(model);
    }

    protected List<String> getCancelHttpLists() {
        return cancelHttpLists;
    }

    protected void attachView(T iView) {
        mIView = iView;
    }

    protected void detachView() {
        mIView = null;
    }

    /**
     * Returns false after onDestroy, so async callbacks can check it before touching mIView.
     */
    public boolean isViewAttached() {
        return mIView != null;
    }

    @Override
    public void onDestroy() {
        // The view is detached first, then each registered tag is cancelled through QDHttpClient
        // and each model's request is cancelled, after which the model list is dropped.
        detachView();
        if (cancelHttpLists != null) {
            for (String tag : cancelHttpLists) {
                QDHttpClient.getInstance().cancelTag(tag);
            }
        }
        if (modelList != null) {
            for (BaseModel baseModel : modelList) {
                baseModel.cancelRequest();
            }
            modelList.clear();
            modelList = null;
        }

    }
}
