package com.taldabex.community.framework.http.secure.utils;

import java.io.UnsupportedEncodingException;

/**
 * Maps the secret key sent in the transport-security-token header to the AES key and back: each
 * letter or digit moves 13 places along 0-9A-Za-z (wrapping), other characters stay.
 */
public class CharMappingUtil {

    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final int SHIFT = 13;

    /** Header value to AES key. */
    public static String decode(String text) throws UnsupportedEncodingException {
        return shift(text, SHIFT);
    }

    /** AES key to header value. */
    public static String encode(String text) throws UnsupportedEncodingException {
        return shift(text, ALPHABET.length() - SHIFT);
    }

    private static String shift(String text, int by) throws UnsupportedEncodingException {
        if (text == null) {
            throw new UnsupportedEncodingException("no text");
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int i = ALPHABET.indexOf(c);
            out.append(i < 0 ? c : ALPHABET.charAt((i + by) % ALPHABET.length()));
        }
        return out.toString();
    }
}
