package com.taldabex.image.picture_pick.entity;

import java.io.Serializable;

/**
 * A picked photo or video: its path, MIME type (e.g. "image/jpeg", "video/mp4"), a video's length
 * in milliseconds and the file's size in bytes.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String mimeType;
    private long duration;
    private long size;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public LocalMedia(String path, String mimeType, long duration, long size) {
        this(path, mimeType);
        this.duration = duration;
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
