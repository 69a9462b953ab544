package com.welvetec.library.crypt;

import android.util.Base64;

/**
 * Base64 text form of the bytes the crypt library works on; flags as android.util.Base64's.
 */
public class TextCodec {
    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static String encodeToString(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
