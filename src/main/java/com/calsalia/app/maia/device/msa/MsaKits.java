/*
 * Obtains device identifiers (OAID, VAID, AAID) through the MSA SDK and hands them to an
 * IMaiaIdentifierListener. init only sets the static isInit flag, and getDeviceIds refuses to run
 * until that has happened. getDeviceIds reports an error right away for an API level below 21, for
 * the listed error codes returned by MdidSdkHelper.InitSdk, or for any thrown Throwable. Success
 * can only arrive through the SDK's OnSupport callback, where the SDK supplier is wrapped in an
 * IMaiaIdSupplier that forwards each getter.
 */
package com.calsalia.app.maia.device.msa;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.calsalia.app.maia.base.util.LogUtils;

/**
 * @PackagePath：com.calsalia.app.maia.device.msa.MsaKits
 * @Summary：MsaKits
 * @Note：MsaKits
 * <p>
 * 通过移动安全联盟 SDK 获取设备标识符。
 */
@Keep
public class MsaKits {

    private MsaKits() {

    }

    /**
     * Set by init and checked by getDeviceIds; nothing in this class sets it back to false.
     */
    public static boolean isInit;


    /**
     * Every error path goes through here, so a null listener drops the result instead of throwing.
     */
    private static void callFunctionError(int code, String msg, IMaiaIdentifierListener listener) {

        if (listener != null) {
            listener.onError(code, msg);
        }
    }


    /**
     * 成功，将 SDK 的 IdSupplier 包装后回调
     *
     * @param supplier SDK 返回的标识符提供者
     */
    private static void callFunctionSuccess(@NonNull final IdSupplier supplier, final IMaiaIdentifierListener listener) {

        if (listener != null) {
            // The wrapper keeps the SDK supplier and reads each identifier when the listener calls
            // the getter, not when the wrapper is created.
            listener.onSuccess(new IMaiaIdSupplier() {
                @Override
                public String getOAID() {
                    return supplier.getOAID();
                }

                @Override
                public boolean isSupported() {
                    return supplier.isSupported();
                }

                @Override
                public String getVAID() {
                    return supplier.getVAID();
                }

                @Override
                public String getAAID() {
                    return supplier.getAAID();
                }
            });
        }
    }


    /**
     * 获取设备id
     *
     * @param context
     */
    @Keep
    public static void getDeviceIds(Context context, final IMaiaIdentifierListener listener) {

        // Thrown before the try block, so this IllegalStateException reaches the caller instead of
        // becoming an onError(-2) callback.
        if (!isInit) {
            throw new IllegalStateException("获取前请先调用init方法！！！");
        }

        try {
            if (Build.VERSION.SDK_INT < 21) {

                // 版本低于21
                callFunctionError(1008610, "版本低于21", listener);
                return;
            }

            // Success arrives only through OnSupport, and only when the supplier is non-null and
            // supported; any other OnSupport call reports the unsupported-device error.
            final int callResult = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {

                    if (supplier != null && supplier.isSupported()) {
                        callFunctionSuccess(supplier, listener);
                    } else {
                        callFunctionError(1008612, "不支持的设备", listener);
                    }
                }
            });
            // Only the four listed return codes become errors here; any other value is just
            // logged, and the result is left to OnSupport if the SDK calls it.
            switch (callResult) {
                case 1008611:
                    // 不支持的设备厂商
                    callFunctionError(1008611, "不支持的设备厂商", listener);
                    break;
                case 1008612:
                    // 不支持的设备
                    callFunctionError(1008612, "不支持的设备", listener);
                    break;
                case 1008613:
                    // 加载配置文件出错
                    callFunctionError(1008613, "加载配置文件出错", listener);
                    break;
                case 1008615:
                    // 反射调用出错
                    callFunctionError(1008615, "反射调用出错", listener);
                    break;
                default:
                    LogUtils.d("callResult: " + callResult);
                    break;
            }
        } catch (Throwable e) {
            // Catching Throwable also covers Errors such as a missing SDK class; e.getMessage()
            // may be null and is passed on as is.
            callFunctionError(-2, e.getMessage(), listener);
        }
    }

    /**
     * The Application argument is not used, but this call is still required before getDeviceIds.
     */
    @Keep
    public static void init(@NonNull Application application) {
       isInit = true;
    }

}
