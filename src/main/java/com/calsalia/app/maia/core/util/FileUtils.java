package com.calsalia.app.maia.core.util;

import android.content.Context;

import java.io.File;

/**
 * Where Maia keeps files.
 */
public class FileUtils {

    /** The app's folder on shared storage, or on the phone when there is none. */
    public static File getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : getRootPathOnPhone(context);
    }

    /** The app's own folder on the phone, which needs no storage permission. */
    public static File getRootPathOnPhone(Context context) {
        return context.getFilesDir();
    }

    /** Deletes a folder and all it holds; true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
