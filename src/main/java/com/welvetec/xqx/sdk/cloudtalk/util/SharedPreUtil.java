/*
 * Wraps SharedPreferences files with one cached instance per file name, created through
 * getInstance. Reads pass straight through with caller defaults. Each write opens an editor and
 * commits synchronously, so writes block the calling thread until the value is stored.
 */
package com.welvetec.xqx.sdk.cloudtalk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class SharedPreUtil {

    private static final String TAG = "QTALK/SharedPreUtil";
    /**
     * Keyed by preference file name and shared across threads, which is why a concurrent map is
     * used.
     */
    private final static Map<String, SharedPreUtil> instances = new ConcurrentHashMap<String, SharedPreUtil>();

    private final static String DEFAULT_PREFERENCE_NAME = "common_share_preference";

    private SharedPreferences prefs;

    private SharedPreUtil(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
    }

    /**
     * 获取实例。
     * @param context   上下文对象
     * @param preferenceName    preference文件名
     * @return SharedPreUtil实例
     */
    public static SharedPreUtil getInstance(Context context, String preferenceName) {
        // A null or empty name falls back to the default file, so both cases share one instance.
        if (TextUtils.isEmpty(preferenceName)) {
            preferenceName = DEFAULT_PREFERENCE_NAME;
        }
        SharedPreUtil instance = instances.get(preferenceName);
        // Double-checked creation: the lock is taken only on a miss, and the map is checked again
        // inside it, so two threads racing on the same name get a single instance.
        if (instance == null) {
            synchronized (SharedPreUtil.class) {
                instance = instances.get(preferenceName);
                if (instance == null) {
                    // Uses the application context, so a caller's short-lived context is not the
                    // one used to open the file.
                    instance = new SharedPreUtil(context.getApplicationContext(), preferenceName);
                    instances.put(preferenceName, instance);
                }
            }
        }
        return instance;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean2(String key, boolean b) {
        // commit writes the value before returning and returns a success flag, which these methods
        // drop.
        prefs.edit().putBoolean(key, b).commit();
    }

    public void putInt2(String key, int i) {
        prefs.edit().putInt(key, i).commit();
    }

    public void putLong2(String key, long l) {
        prefs.edit().putLong(key, l).commit();
    }

    public void putString2(String key, String s) {
        prefs.edit().putString(key, s).commit();
    }

    /**
     * Uses the same synchronous commit as the put methods.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

}
