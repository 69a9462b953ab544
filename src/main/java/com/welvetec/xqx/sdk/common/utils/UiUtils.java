package com.welvetec.xqx.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.FloatRange;

import com.bumptech.glide.Glide;
import com.welvetec.xqx.sdk.common.view.CircleTransform;

import java.io.InputStream;

/**
 * The type Ui utils.
 */
public class UiUtils {
    private static Toast toast;

    /**
     * Dp to px int.
     *
     * @param context the context
     * @param dp      the dp
     * @return the int
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }//dpToPx

    /**
     * 读取raw资源文件
     *
     * @param context    the context
     * @param resourceId the resource id
     * @return the bitmap
     */
    public static Bitmap decodeRawResource(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        return BitmapFactory.decodeStream(inputStream);
    }//decodeRawResource

    /**
     * 获取颜色值
     *
     * @param context the context
     * @param resId   the res id
     * @return the color
     */
    public static int getColor3(Context context, int resId) {
        return context.getResources().getColor(resId);
    }//getColor3

    /**
     * 加载图片
     *
     * @param context     the context
     * @param placeholder 未使用
     * @param imgUrl      the img url
     * @param resourceId  占位图资源id
     * @param view        the view
     */
    public static void loadImage(Context context, int placeholder, String imgUrl, int resourceId, ImageView view) {
        Glide.with(context)
                .load(imgUrl)
                .placeholder(resourceId)
                .transform(new CircleTransform(context))
                .into(view);
    }//loadImage

    /**
     * Px to dp int.
     *
     * @param context the context
     * @param px      the px
     * @return the int
     */
    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }//pxToDp

    /**
     * Show toast.
     *
     * @param context the context
     * @param msg     the msg
     */
    public static void showToast(Context context, String msg) {
        if ((null == toast)) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }//if-else
        toast.show();
    }//showToast

    /**
     * 插值运算
     *
     * @param v0     the v 0
     * @param v1     the v 1
     * @param factor the factor
     * @return float float
     */
    public static float lerp(float v0, float v1, @FloatRange(from = 0, to = 1) float factor) {
        return v0 + (v1 - v0) * factor;
    }//lerp

    /**
     * The constant INVALID_LERP_RESULT.
     */
    public static final float INVALID_LERP_RESULT = -1;

    /**
     * Generates a plain linear interpolation factor (t) value.
     *
     * @param v0    the v 0
     * @param v1    the v 1
     * @param value the value
     * @return float
     */
    public static float inverseLerp(float v0, float v1, float value) {
        if (v0 == v1) {
            return INVALID_LERP_RESULT;
        }//if
        if (value < v0 && value < v1) {
            return INVALID_LERP_RESULT;
        }//if
        if (value > v0 && value > v1) {
            return INVALID_LERP_RESULT;
        }//if
        return (value - v0) / (v1 - v0);
    }//inverseLerp

    /**
     * Lerp int int.
     *
     * @param v0     the v 0
     * @param v1     the v 1
     * @param factor the factor
     * @return the int
     */
    public static int lerpInt(int v0, int v1, @FloatRange(from = 0, to = 1) float factor) {
        int de = (v1 - v0);
        return (int) (v0 + factor * de);
    }//lerpInt
}//UiUtils
