package com.welvetec.xqx.sdk.common.utils;

import android.os.Build;

public class RomUtils {

    private static boolean isManufacturer(String manufacturer) {
        return Build.MANUFACTURER.toUpperCase().contains(manufacturer);
    }//isManufacturer

    /**
     * 判断设备厂商是否为第一个目标品牌
     *
     * @return the boolean
     */
    public static boolean isBrandOne() {
        return isManufacturer("");
    }//isBrandOne

    /**
     * 判断设备厂商是否为第二个目标品牌
     *
     * @return the boolean
     */
    public static boolean isBrandTwo() {
        return isManufacturer("");
    }//isBrandTwo
}
