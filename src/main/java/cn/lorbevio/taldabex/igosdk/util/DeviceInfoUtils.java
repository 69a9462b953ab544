package cn.lorbevio.taldabex.igosdk.util;

import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;

public class DeviceInfoUtils {

    /**
     * 获取OS
     */
    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备信息： 如brand model,os version,network type,app version,taldabex
     */
    public static String getDeviceInfo() {
        try {
            // Builds five comma-separated fields: "brand model", OS version, network type name,
            // app version name, and "taldabex".
            return String.format("%s,%s,%s,%s,%s",
                    getBrand() + " " + getModel(),
                    getOsVersion(),
                    NetworkUtils.getNetworkType().name(),
                    AppUtils2.getVersionName(),
                    "taldabex");
        } catch (Exception e) {
            // Any exception returns an empty string, never a partial one.
            return "";
        }
    }

}
