package com.taldabex.image.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A content Uri for a file of the app, which other apps (the camera) may write, through the
 * file provider declared in the manifest under "<package>.image.fileprovider".
 */
public class UriUtils {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".image.fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }
}
