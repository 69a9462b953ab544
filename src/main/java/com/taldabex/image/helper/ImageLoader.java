package com.taldabex.image.helper;

import android.content.Context;
import android.widget.ImageView;

import com.taldabex.image.deprecated.sdk.manager.ImageManager;

/**
 * The name some screens use for {@link com.taldabex.image.loader.ImageLoader}, whose calls it
 * inherits, with the head-picture call they add.
 */
public class ImageLoader extends com.taldabex.image.loader.ImageLoader {

    /** A head picture: cropped to a circle, the default image until it loads. */
    public static void loadHeadImage(Context context, String url, ImageView target) {
        ImageManager.displayCircleImage(context, url, target);
    }
}
