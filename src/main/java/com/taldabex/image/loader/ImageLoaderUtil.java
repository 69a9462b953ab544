package com.taldabex.image.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Short form of {@link ImageLoader} for the home board: a URL with the default placeholder.
 */
public class ImageLoaderUtil {

    public static void loadImage(Context context, String url, ImageView target) {
        ImageLoader.loadDefaultImage(context, url, target);
    }
}
