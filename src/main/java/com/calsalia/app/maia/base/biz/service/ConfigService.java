package com.calsalia.app.maia.base.biz.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConfigService extends IProvider {


    /**
     * 用来同步配置信息
     *
     * @param callback 回调
     */
    void syncData(Callback callback);

    /**
     * 初始化
     *
     * @param context 上下文
     */
    void initConfig(Context context);

    /**
     * 获取 让业务调用，刷新args的DAO
     *
     * @param tableName 序列号
     * @param key       Key
     * @return String String
     */
    String getParamsAndRefreshByKey(String tableName, String key);

    /**
     * 获取key
     *
     * @param tableName 序列号
     * @param key       key
     * @return String String
     */
    String getParamsByKey(String tableName, String key);

    /**
     * The boolean carries the outcome, so this single method reports both success and failure.
     */
    interface Callback {

        /**
         * 同步完成回调
         *
         * @param value 是否成功
         */
        void onSucceed(boolean value);
    }
}
