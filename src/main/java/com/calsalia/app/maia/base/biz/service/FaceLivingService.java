package com.calsalia.app.maia.base.biz.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.entity.MaiaFaceLivingDetectCallback;

/**
 *
 * 描述: 人脸活体检测对外提供封装类
 *
 */
public interface FaceLivingService extends IProvider {

    /**
     * 人脸识别活体检测
     * @param callback
     */
    void openFaceLivingDetect(MaiaFaceLivingDetectCallback callback);

}
