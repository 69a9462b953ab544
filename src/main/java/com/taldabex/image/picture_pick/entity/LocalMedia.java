package com.taldabex.image.picture_pick.entity;

import java.io.Serializable;

/**
 * A picked photo or video: its path and MIME type (e.g. "image/jpeg", "video/mp4").
 */
public class LocalMedia implements Serializable {
    private String path;
    private String mimeType;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
