package com.taldabex.community.framework.utils;

import android.content.Context;
import android.provider.Settings;

import com.selvevio.sdk.utils.ProcessUtil;

import java.util.UUID;

/**
 * The device's stable id (for the push client) and a check whether a process runs.
 */
public class ToolUtil {

    /** A UUID derived from the device's Android id, the same on every call. */
    public static String getUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = context.getPackageName();
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    public static boolean isRunning(Context context, String packageName) {
        return ProcessUtil.isRunning(context, packageName);
    }
}
