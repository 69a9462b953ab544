/*
 * Static helpers for app code: a click debounce, manifest meta-data lookup, text and screen
 * measurement, toasts, resolving a Uri to a file path, and checking free storage. Most methods are
 * stateless wrappers over Android APIs. The only shared state is the last accepted click time,
 * guarded by the class lock in isFastClick. isAvaiableSpace builds on isExistSDCard and
 * getFilesDirPath to choose which storage to measure.
 */
package com.taldabex.community.global.func.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.community.framework.utils.UIHelper;
import com.selvevio.sdk.util.DensityUtil;

public class AppUtil {
    /**
     * Time in ms of the last click that passed the check; it starts at 0, so the very first call
     * is never fast.
     */
    private static long lastClickTime;

    /**
     * 防止快速点击
     * @return 快速点击为true,否则false
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast;
        // The window is measured from the last accepted click, not the last attempt: clicks at
        // 1000, 1300 and 1600 ms give false, true, false, because 1300 is 300 ms after 1000 and
        // 1600 is 600 ms after 1000.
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
        // A null context or a null or empty key returns null at once, without querying the package
        // manager.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed here, because without it metaData is not filled in and
                // the lookup finds nothing. getString returns null when the key is absent or its
                // value is not a string.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the method still returns null.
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

    /**
     * 长时间显示的Toast
     */
    public static void showToastLong20Msg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Uri对应的文件路径: file和无scheme的Uri取其路径, content Uri从媒体库查出, 查不到为null
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A plain path such as /sdcard/a.jpg parsed into a Uri has no scheme and is returned as it
        // is. Schemes other than file and content fall through and give null.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if ("content".equals(scheme)) {
            // If the cursor is null, has no rows, or lacks the DATA column, path stays null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed whenever one came back, including when it had no rows.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 存储上是否还有megabytes兆的可用空间(有SD卡时看SD卡, 否则看应用内部存储)
     */
    public static boolean isAvaiableSpace(int megabytes) {
        // With storage mounted, the check measures external storage; otherwise it measures the
        // app's internal files directory.
        String path = isExistSDCard() ? Environment.getExternalStorageDirectory().getPath() : getFilesDirPath();
        StatFs statFs = new StatFs(path);
        // The long literals keep the product in long, so 4096 megabytes becomes 4294967296 bytes
        // rather than wrapping as int arithmetic would.
        return statFs.getAvailableBytes() >= megabytes * 1024L * 1024L;
    }
}
