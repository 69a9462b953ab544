package com.taldabex.image.picture_pick.config;

/**
 * The name some screens use for the media kind checks of {@link PictureMimeType}.
 */
public class PictureConfig {

    public static boolean isVideo(String mimeType) {
        return PictureMimeType.isVideo(mimeType);
    }
}
