/*
 * Declares an ARouter provider whose initMap takes a MapLocationStatus and a non-null
 * LocationCallBack. That callback reports either a MapLocationModel or an error code and message.
 */
package com.calsalia.app.maia.base.biz.service;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.common.map.MapLocationModel;
import com.calsalia.app.maia.base.common.map.MapLocationStatus;

public interface MapService extends IProvider {
    void initMap(MapLocationStatus mapLocationStatus,@NonNull LocationCallBack callBack);
    interface LocationCallBack{
        void success(MapLocationModel mapLocationModel);
        void failed(int errorCode,String message);
    }
}
