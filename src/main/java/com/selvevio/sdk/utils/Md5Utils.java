package com.selvevio.sdk.utils;

import com.selvevio.sdk.util.Md5Util;

/**
 * The MD5 of com.selvevio.sdk.util.Md5Util under the name the user cache uses.
 */
public class Md5Utils {

    public static String md5(String text) {
        return Md5Util.md5(text);
    }
}
