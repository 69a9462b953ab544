/*
 * Turns bytes into URL-safe Base64 ciphertext and back, using AES in ECB mode with PKCS5 padding
 * and a key made from the UTF-8 bytes of AES_KEY. encrypt Base64-encodes the cipher output and
 * swaps characters through toUrlSafe; decrypt reverses the swap with fromUrlSafe, then
 * Base64-decodes and decrypts. Text round-trips only when both sides use the same AES_KEY.
 */
package com.sylalio.databinding.vm.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * Its UTF-8 byte length must be 16, 24 or 32 for AES, otherwise cipher.init throws.
     */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";


    /**
     * The argument is the text encrypt produced, not a key; a wrong key, bad padding or malformed
     * Base64 ends in a thrown exception, and the plaintext bytes become a String in the platform
     * default charset.
     */
    public static String decrypt(final String key) throws Exception {
        final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(
                Cipher.DECRYPT_MODE,
                new SecretKeySpec(AES_KEY.getBytes("UTf-8"), "AES")
        );
        return new String(cipher.doFinal(
                        Base64.decode(fromUrlSafe(key).getBytes("UTf-8"), Base64.DEFAULT))
        );
    }

    public static String encrypt(final byte[] value) throws Exception {
        final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes("UTf-8"), "AES"));
        // PKCS5 padding always adds at least one byte, so even an empty array yields one 16-byte
        // block, which is 24 Base64 characters.
        byte[] result = cipher.doFinal(value);
        // Base64.DEFAULT inserts line breaks into long output, and toUrlSafe strips them.
        return toUrlSafe(new String(Base64.encode(result, Base64.DEFAULT)));
    }

    private static String toUrlSafe(final String key) {
        // Example: "a+b/c=" becomes "a-b_c="; the '=' padding is kept.
        return key.replace("+", "-")
                .replace("/", "_")
                .replaceAll("(\r\n|\n\r|\r|\n)", "");
    }

    private static String fromUrlSafe(final String key) {
        // Restores '+' and '/'; Base64.decode does not need the line breaks that toUrlSafe
        // removed.
        return key
                .replace("-", "+")
                .replace("_", "/");
    }
}
