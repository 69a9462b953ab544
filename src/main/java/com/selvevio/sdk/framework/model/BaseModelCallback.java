package com.selvevio.sdk.framework.model;

/**
 * Receives a parsed model; failures arrive only as a message string.
 */
public interface BaseModelCallback<T extends BaseModelParser> {

    /**
     * 执行前回调,一般用作显示进度条之类的操作
     */
    void onStartCallBack();

    /**
     * 成功回调
     * @param model
     */
    void onSuccessCallBack(T model);

    /**
     * 失败回调
     * @param errMsg
     */
    void onFailCallBack(String errMsg);
}
