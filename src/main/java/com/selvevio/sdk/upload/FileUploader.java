package com.selvevio.sdk.upload;

import com.selvevio.sdk.transfer.UploadManager2;

/**
 * The uploads of UploadManager2 under the name the room-binding screen uses.
 */
public class FileUploader extends UploadManager2 {

    private static final FileUploader instance = new FileUploader();

    public static FileUploader getInstance() {
        return instance;
    }
}
