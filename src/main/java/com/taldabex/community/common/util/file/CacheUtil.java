package com.taldabex.community.common.util.file;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and clears the app's cache folders (the settings page's "clear cache").
 */
public class CacheUtil {

    /** The size of everything under dir, as the settings page shows it ("0K", "12.5K", "3.2M"). */
    public static String getDirSize(File dir) {
        return formatSize(sizeOf(dir));
    }

    public static String getDirectorySize(File dir) {
        return getDirSize(dir);
    }

    /** Deletes what dir holds; dir itself stays. */
    public static void deleteFiles(File dir) {
        deleteFolderFile(dir, false);
    }

    public static void clearDirectory(File dir) {
        deleteFolderFile(dir, false);
    }

    /** Deletes dir with all it holds. */
    public static void deleteDir(File dir) {
        deleteFolderFile(dir, true);
    }

    /** Deletes what file holds, and file itself when deleteThisPath is set. */
    public static void deleteFolderFile(File file, boolean deleteThisPath) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child, true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return trim(kb) + "K";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return trim(mb) + "M";
        }
        return trim(mb / 1024d) + "G";
    }

    private static String trim(double value) {
        return String.format(Locale.US, "%.1f", value).replace(".0", "");
    }
}
