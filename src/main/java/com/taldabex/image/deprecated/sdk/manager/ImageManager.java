/*
 * Every display variant fills in defaults and reaches the one private load. That method builds
 * Glide request options from a placeholder, an error image, a circle flag and an animate flag. The
 * overloads without images use DEFAULT_IMAGE for both slots, and the one-image overload uses that
 * image for both.
 */
package com.taldabex.image.deprecated.sdk.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taldabex.image.R;

/**
 * The older image loading calls: a URL (or file path) into an ImageView through Glide, with a
 * placeholder and error image (the library's default when none is given), optionally cropped to a
 * circle.
 */
public class ImageManager {

    private static final int DEFAULT_IMAGE = R.drawable.common_img_imageloder_default;

    public static void displayImage(Context context, String url, ImageView target) {
        displayImage(context, url, target, DEFAULT_IMAGE, DEFAULT_IMAGE);
    }

    public static void displayImage(Context context, String url, ImageView target, int placeholder) {
        displayImage(context, url, target, placeholder, placeholder);
    }

    public static void displayImage(Context context, String url, ImageView target, int placeholder, int error) {
        // Plain loads keep Glide's default appearance animation; only displayImageNoAnim turns it
        // off.
        load(context, url, target, placeholder, error, false, true);
    }

    public static void displayImageNoAnim(Context context, String url, ImageView target) {
        load(context, url, target, DEFAULT_IMAGE, DEFAULT_IMAGE, false, false);
    }

    public static void displayCircleImage(Context context, String url, ImageView target) {
        displayCircleImage(context, url, target, DEFAULT_IMAGE, DEFAULT_IMAGE);
    }

    public static void displayCircleImage(Context context, String url, ImageView target, int placeholder, int error) {
        load(context, url, target, placeholder, error, true, true);
    }

    private static void load(Context context, String url, ImageView target, int placeholder, int error,
                             boolean circle, boolean animate) {
        // A null context or target makes the call do nothing, with no error.
        if (context == null || target == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (circle) {
            // The circle crop is applied only when circle is true.
            options = options.circleCrop();
        }
        if (!animate) {
            options = options.dontAnimate();
        }
        // The application context ties the request to the application's lifecycle rather than to a
        // screen's.
        Glide.with(context.getApplicationContext()).load(url).apply(options).into(target);
    }
}
