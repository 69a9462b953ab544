package com.calsalia.app.maia.device.msa;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * @PackagePath：com.calsalia.app.maia.device.msa.IMaiaIdentifierListener
 * @Summary：IMaiaIdentifierListener
 * @Note：IMaiaIdentifierListener
 * <p>
 * 设备标识符（OAID、VAID、AAID）获取结果的回调。
 */
@Keep
public interface IMaiaIdentifierListener {

    /**
     * 成功回调
     *
     * @param supplier 设备标识符提供者
     */
    @Keep
    void onSuccess(@NonNull IMaiaIdSupplier supplier);


    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Keep
    void onError(int code, String msg);

}
