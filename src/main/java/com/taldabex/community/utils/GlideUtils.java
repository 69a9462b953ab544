/*
 * Static helpers that load an image into an ImageView with Glide using automatic disk caching. The
 * two URL wrappers delegate to loadWithListener, passing one drawable as both placeholder and
 * error image and no listener.
 */
package com.taldabex.community.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.taldabex.community.R;

/**
 * Glide 加载工具类
 */
public class GlideUtils {

    /**
     * 加载本地资源图片
     */
    public static void loadResId(Context context, int imageId, ImageView imageView) {
        // Glide treats the int as a drawable resource id of the app.
        Glide.with(context)
                .load(imageId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * 监听设置图片方法
     */
    public static void loadWithListener(Context context, String url, int placeholderId, int errorId, ImageView imageView, RequestListener listener) {
        // The placeholder shows while loading and the error image replaces it if the load fails.
        // The listener gets Glide's success and failure callbacks; both wrappers below pass null
        // for it.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .addListener(listener)
                .into(imageView);
    }

    /**
     * 设置默认资源为 占位符的方法
     */
    public static void loadWithPlaceholder(Context context, String url, int resId, ImageView imageView) {
        // With resId used for both, the same image shows while loading and after a failure.
        loadWithListener(context, url, resId, resId, imageView, null);
    }

    /**
     * 设置默认资源为 占位符的方法
     */
    public static void loadDefault(Context context, String url, ImageView imageView) {
        // Works like loadWithPlaceholder, with the common default drawable as both images.
        loadWithListener(context, url, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default, imageView, null);
    }
}
