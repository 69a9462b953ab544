/*
 * Builds a string of the requested length, each character drawn independently from 62 letters and
 * digits by a SecureRandom; length zero gives an empty string.
 */
package com.taldabex.community.framework.http.secure.utils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Random strings of letters and digits (the per-request secret key).
 */
public class RandomStrUtil {

    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    public static String getRandomString(int length) throws NoSuchAlgorithmException {
        // Throws NoSuchAlgorithmException where no provider offers SHA1PRNG.
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return out.toString();
    }
}
