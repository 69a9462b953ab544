/*
 * Stores the time of the last event report as a single long in its own private SharedPreferences
 * file. Reading returns 0 when nothing has been written yet, and the file is opened lazily through
 * a holder class.
 */
package com.calsalia.app.maia.sharp.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.calsalia.app.maia.sharp.config.SharpGlobalConfig;

/**
 * @Description 服务端的请求数据
 * @ClassPath SharpCacheTypeOfRequest
 */
@SuppressLint("ApplySharedPref")
public class SharpCacheTypeOfRequest {
    private static final String KEY_LAST_REPORT_TIME = "last_report_time";

    private static final String PREFS_PREPARE_REQUEST = "sharp-prefs-request";

    /**
     * 获取事件上一次的上报时间
     */
    public static long getLastRequestTime() {
        // A result of 0 means no report time has been stored.
        return getPrefs().getLong(KEY_LAST_REPORT_TIME, 0L);
    }

    /**
     * 获取SharedPreferences
     */
    private static SharedPreferences getPrefs() {
        return SharedPreferencesHolder.PREFERENCES;
    }

    /**
     * 更新上一次的上报时间
     *
     * @param requestTime 上报时间
     */
    public static void updateRequestTime(long requestTime) {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(KEY_LAST_REPORT_TIME, requestTime);
        // commit writes synchronously, unlike the apply used by the other caches, and its success
        // flag is ignored. The class-level SuppressLint silences the lint warning for this call.
        editor.commit();
    }

    private static class SharedPreferencesHolder {
        /**
         * Opened once in private mode from SharpGlobalConfig's application context.
         */
        private static final SharedPreferences PREFERENCES =
                SharpGlobalConfig.getApplicationContext().
                        getSharedPreferences(PREFS_PREPARE_REQUEST, Context.MODE_PRIVATE);
    }
}
