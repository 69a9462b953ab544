package com.calsalia.app.maia.base.biz.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DaoService extends IProvider {

    /**
     * 初始化
     *
     * @param context      上下文
     * @param versionName  版本名称
     * @param isUpgradeDb 是否升级数据库
     */
    void init(Context context, String versionName, boolean isUpgradeDb);

    /**
     * 初始化数据库
     *
     * @param cls 数据库Class
     * @param entityClass       数据库实体Class
     * @param context 上下文
     * @param path 路径
     */
    void initDao(Class<?> cls, Class<?> entityClass, Context context, String path);
}
