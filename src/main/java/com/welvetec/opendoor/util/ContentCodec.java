package com.welvetec.opendoor.util;

import android.util.Base64;

/**
 * Base64 text form of encrypted request and response bodies; flags as android.util.Base64's.
 */
public class ContentCodec {
    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
