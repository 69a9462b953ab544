/*
 * Pairs a bitmap with a path string; the path can be replaced through setPath, but the bitmap is
 * fixed once constructed.
 */
package com.taldabex.facedoor.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class PhotoItem {
    private String path;
    private Bitmap bitmap;

    public PhotoItem(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void onUriPicked(Uri uri){
    }
}
