package com.calsalia.app.maia.base.biz.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 描述: DebugKit服务
 */
public interface DebugKitService extends IProvider {

    /***
     * 初始化DebugKit服务
     * @param context
     */
    void initDebugKit(Application context);
}
