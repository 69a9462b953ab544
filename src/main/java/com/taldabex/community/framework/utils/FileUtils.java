package com.taldabex.community.framework.utils;

import com.taldabex.community.framework.application.QDApplicationUtil;

import java.io.File;

/**
 * Folders where the app keeps the files it makes.
 */
public class FileUtils {

    private static FileUtils instance;

    public static synchronized FileUtils getInst() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /** Where edited photos are saved; created when missing. */
    public String getPhotoSavedPath() {
        File dir = new File(QDApplicationUtil.getContext().getFilesDir(), "photo");
        dir.mkdirs();
        return dir.getPath();
    }
}
