/*
 * Broadcasts a media scan for one file so the gallery picks it up. It does nothing on a null path
 * or before the application is set.
 */
package com.calsalia.app.maia.image.edit.core;

import android.content.Intent;
import android.net.Uri;

import com.calsalia.app.maia.base.config.GlobalConfig;

import java.io.File;

/**
 * Tells the gallery that a saved image is there.
 */
public class IMGSingleMediaScanner {

    public static void refreshGallery(String path) {
        if (path == null || GlobalConfig.getApplication() == null) {
            return;
        }
        GlobalConfig.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
