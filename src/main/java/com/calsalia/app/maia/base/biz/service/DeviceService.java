package com.calsalia.app.maia.base.biz.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.entity.IMaiaDeviceIdListener;

/**
 * 设备ID服务
 */
public interface DeviceService extends IProvider {

    /**
     * 初始化
     */
    void initDeviceId(Context context);

    /**
     * 获取设备ID
     * @param iMaiaDeviceIdListener
     */
    void getDeviceId(Context context, IMaiaDeviceIdListener iMaiaDeviceIdListener);

}
