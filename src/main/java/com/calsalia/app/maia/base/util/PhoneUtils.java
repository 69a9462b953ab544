package com.calsalia.app.maia.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.calsalia.app.maia.base.config.GlobalConfig;

/**
 * Facts about the phone.
 */
public class PhoneUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) GlobalConfig.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device's id for the platform (Android id), "" when the system gives none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
