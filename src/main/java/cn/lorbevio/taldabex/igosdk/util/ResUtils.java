package cn.lorbevio.taldabex.igosdk.util;

import com.blankj.utilcode.util.Utils;

/**
 * @description 获取资源工具类
 */

public class ResUtils {
    /**
     * Both lookups go through Utils.getApp(), so callers pass no context.
     */
    public static String getStringById(int resId) {
        return Utils.getApp().getString(resId);
    }

    public static int getColorById(int resId) {
        return Utils.getApp().getResources().getColor(resId);
    }
}
