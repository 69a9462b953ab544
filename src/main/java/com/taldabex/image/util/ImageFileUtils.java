package com.taldabex.image.util;

import android.content.Context;
import android.view.View;

/** Saves a capture of a view as a file in the app's cache. */
public class ImageFileUtils {

    /** The file's path, or null if it could not be written. */
    public static String saveViewImage(Context context, View view) {
        return ImageUtil.getViewBitmap(context, view);
    }
}
