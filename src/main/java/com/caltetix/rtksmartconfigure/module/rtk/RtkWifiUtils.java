package com.caltetix.rtksmartconfigure.module.rtk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Keys and stored form of the Wi-Fi passwords kept in preferences. */
public class RtkWifiUtils {

    public static String getSsidKey(String ssid) {
        if (ssid == null || ssid.isEmpty()) {
            throw new IllegalArgumentException("empty ssid");
        }
        return "wifi_" + Base64.encodeToString(ssid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The password masked with the SSID's bytes, so it is not stored as plain text. */
    public static String encodePassword(String ssid, String password) {
        return Base64.encodeToString(mask(ssid, password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decodePassword(String ssid, String stored) {
        return new String(mask(ssid, Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] mask(String ssid, byte[] data) {
        byte[] key = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
