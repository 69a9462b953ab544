package com.taldabex.image.picture_pick.config;

/**
 * Kinds of picked media by MIME type.
 */
public class PictureMimeType {

    /** Whether the MIME type is a video's ("video/..."). */
    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
