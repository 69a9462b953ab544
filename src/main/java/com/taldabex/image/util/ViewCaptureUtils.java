package com.taldabex.image.util;

import android.content.Context;
import android.view.View;

/** Saves a capture of a view as a file in the app's cache. */
public class ViewCaptureUtils {

    /** The file's path, or null if it could not be written. */
    public static String saveViewToFile(Context context, View view) {
        return ImageUtil.getViewBitmap(context, view);
    }
}
