// Stand-in for Tencent Bugly crash reporting (a reporting service that sends to its maker's hosts; not rebuilt): it only records that it was started.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static Context context;

    public static void initCrashReport(Context ctx) {
        context = ctx;
    }

    public static boolean isStarted() {
        return context != null;
    }
}
