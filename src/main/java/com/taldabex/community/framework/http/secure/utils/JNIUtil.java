/*
 * Loads the native library qdlib when the class initializes. On the first getInstance call it
 * fills two static strings from native methods, so mIv and mRandomString stay null until
 * getInstance has run once.
 */
package com.taldabex.community.framework.http.secure.utils;

public class JNIUtil {
    private static volatile JNIUtil mInstance;
    private JNIUtil() {
        mIv = getIvFromNative();
        mRandomString = getRandomStringFromNative();
    }

    public static JNIUtil getInstance() {
        if (mInstance == null) {
            synchronized (JNIUtil.class) {
                if (mInstance == null) {
                    mInstance = new JNIUtil();
                }
            }
        }
        return mInstance;
    }

    static {
        System.loadLibrary("qdlib");
    }

    public static String mIv;
    public static String mRandomString;

    public native String getIvFromNative();

    public native String getRandomStringFromNative();
}
