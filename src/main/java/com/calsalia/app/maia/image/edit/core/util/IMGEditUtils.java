package com.calsalia.app.maia.image.edit.core.util;

/**
 * Sizes for decoding.
 */
public class IMGEditUtils {

    /** The power of two at or above the ratio (BitmapFactory rounds inSampleSize down to one). */
    public static int inSampleSize(int ratio) {
        int size = 1;
        while (size < ratio) {
            size <<= 1;
        }
        return size;
    }
}
