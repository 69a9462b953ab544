package com.taldabex.community.framework.photo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the photo picker keeps its files.
 */
public class CCwantCommonUtil {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's external files folder, or its internal one without external storage; ends in "/". */
    public static String getRootFilePath(Context context) {
        File dir = hasSDCard() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath() + File.separator;
    }
}
