// Stand-in for the Umeng share SDK (not served by Maven Central): an image to share, from a
// bitmap, a resource, a URL or a file.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class UMImage {
    private Uri uri;
    private Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, String url) {
        this.uri = Uri.parse(url);
    }

    public UMImage(Context context, File file) {
        this.uri = Uri.fromFile(file);
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public Uri asUri() {
        return uri;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }
}
