/*
 * Reads the SIM subscriber id, giving an empty string instead of null or an exception.
 */
package com.qd.stat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class JavaDeviceUtil {

    /**
     * The SIM's subscriber id; empty without the READ_PHONE_STATE permission or a SIM.
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        // Checked first, so the TelephonyManager is not asked at all without the permission.
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // tm is null when the device offers no telephony service.
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}
