package com.taldabex.community.global.func.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Environment;
import android.text.TextUtils;

import com.taldabex.community.framework.utils.UIHelper;
import com.selvevio.sdk.util.DensityUtil;

/**
 * Small helpers shared across screens. Click state is a single process-wide timestamp, so one
 * button's click also throttles the others.
 */
public class AppUtil {
    private static long lastClickTime;

    /**
     * 防止快速点击
     * @return 快速点击为true,否则false
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast;
        // The window counts from the last accepted click. Clicks at 0, 300 and 600 ms give false,
        // true, false, because 600 - 0 >= 500. The first call always passes, since the timestamp
        // starts at 0.
        if (time - lastClickTime < 500) {
            fast = true;
        } else {
            lastClickTime = time;
            fast = false;
        }
        return fast;
    }

    /**
     * 获取MetaData中的信息
     * @param context 上下文
     * @param key 键
     * @return 对应的字符串,取不到时为null
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString returns null when the key is absent or its value is not
                        // a String, so numeric meta-data values come back null.
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static void showToastMsg(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }

    /**
     * 文字在给定字号(px)下的宽度(px)
     */
    public static float GetTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /**
     * 是否有外部存储(SD卡)可写
     */
    public static boolean isExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用内部files目录的路径
     */
    public static String getFilesDirPath() {
        return UIHelper.getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * 屏幕分辨率(px): x为宽, y为高
     */
    public static Point getScreenResolution(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
