package com.taldabex.image.helper;

import android.content.Context;

import com.taldabex.image.callback.UploadCallback;
import com.taldabex.image.loader.PhotoCompressor;

import java.util.List;

/** {@link PhotoCompressor} under the name the upload screens use: it readies photos for upload. */
public class UploadHelper extends PhotoCompressor {

    private static final UploadHelper instance = new UploadHelper();

    public static UploadHelper getInstance() {
        return instance;
    }

    public void upload(Context context, List<String> photos, UploadCallback callback) {
        compress(context, photos, callback);
    }
}
