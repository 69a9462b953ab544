package cn.lorbevio.taldabex.igosdk.util;

import com.blankj.utilcode.util.Utils;

/**
 * @description 获取资源工具类
 */

public class ResUtils {
    /**
     * Both lookups go through Utils.c(), so callers pass no context.
     */
    public static String getStringById(int resId) {
        return Utils.c().getString(resId);
    }

    public static int getColorById(int resId) {
        return Utils.c().getResources().getColor(resId);
    }
}
