/*
 * Computes HMAC-SHA1 signatures as single-line Base64 text. The key is either given by the caller
 * or, in cookieHmacSha1ToBase64, returned by a native method. Key and data bytes use the platform
 * default charset.
 */
package com.taldabex.community.global.business.webview.utils;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    static {
        // Runs at class initialisation. If loading fails, an UnsatisfiedLinkError makes the class
        // unusable.
        System.loadLibrary("qdwebcookie");
    }

    public static String cookieHmacSha1ToBase64(String data) throws SignatureException, NoSuchAlgorithmException,
            InvalidKeyException {
        return hmacSha1ToBase64(data, getHmacSha1Key());
    }

    public static String hmacSha1ToBase64(String data, String key) throws SignatureException,
            NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(data.getBytes());
        return toBase64String(rawHmac);
    }

    private static String toBase64String(byte[] bytes) {
        // A 20-byte SHA-1 MAC encodes to 28 characters with one '=' pad. NO_WRAP leaves out line
        // breaks.
        String hmacSHA1Str = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return hmacSHA1Str.replaceAll(" ", "+");
    }

    public static native String getHmacSha1Key();

}
