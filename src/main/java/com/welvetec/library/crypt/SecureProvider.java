/*
 * Wraps the native library "qdcrypt", which is loaded once when the class initializes. The string
 * helpers move between text and the native byte-array encrypt and decrypt, using TextCodec with
 * flag 8. If either helper fails, the stack trace is printed and an empty string is returned.
 */
package com.welvetec.library.crypt;

import android.content.Context;

public class SecureProvider {
    static {
        try {
            System.loadLibrary("qdcrypt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解密
     */
    public static final String decryptString(String enString) {
        // Stays "" unless both the decoding and the native decryption succeed, so an exception in
        // either step gives "".
        String unString = "";
        try {
            byte[] enbuff = TextCodec.decode(enString, 8);
            unString = new String(decrypt(enbuff));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unString;
    }

    /**
     * 加密
     */
    public static final String encryptString(String deString) {
        String enString = "";
        try {
            // Encodes the plaintext as UTF-8 before native encryption. A null input throws inside
            // the try block, so the method returns "".
            enString = TextCodec.encodeToString(encrypt(deString.getBytes("UTF-8")), 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enString;
    }

    public static final native byte[] decrypt(byte[] value);

    public static final native byte[] encrypt(byte[] value);

    public static native int register(Context context);

    public static native int register(Context context, byte[] encdata);
}
