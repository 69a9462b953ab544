package com.taldabex.image.helper;

import android.content.Context;
import android.widget.ImageView;

import com.taldabex.image.loader.ImageLoader;

/** {@link ImageLoader} under the name some screens use, with their short call. */
public class ImageDisplay extends ImageLoader {

    public static void show(Context context, String url, ImageView target) {
        displayImage(context, url, target);
    }
}
