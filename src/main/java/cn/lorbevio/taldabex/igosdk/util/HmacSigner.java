/*
 * Signs a text with HMAC-SHA1 under a secret, reading both as UTF-8 bytes. It returns the 20-byte
 * digest as 28 Base64 characters with no line breaks.
 */
package cn.lorbevio.taldabex.igosdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 signature of a request text, Base64 encoded.
 */
public class HmacSigner {
    public String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, a null secret or text included, comes out as this unchecked exception.
            throw new IllegalArgumentException("sign failed", e);
        }
    }
}
