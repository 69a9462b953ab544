package com.taldabex.image.picture_pick.tools;

/** Rules about picked media. */
public class MediaUtils {

    /** An image more than three times as high as it is wide is a long image. */
    public static boolean isLongImage(int width, int height) {
        return width > 0 && height > width * 3;
    }
}
