package com.selvevio.sdk.util;

import android.content.Context;

import com.selvevio.sdk.utils.ProcessUtil;

/**
 * Whether an app runs, for the push receivers.
 */
public class ContextHelper {

    public static boolean isAppRunning(Context context, String packageName) {
        return ProcessUtil.isRunning(context, packageName);
    }
}
