/*
 * Stores the SDK's settings in one private preferences file through a lazily created singleton;
 * ODApplicationData.mContext must be set before the first getInstance, since the file is opened
 * from it.
 */
package com.welvetec.opendoor.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvetec.opendoor.ODApplicationData;

/**
 * Key-value settings of the open-door SDK, kept in the SDK's shared preferences.
 */
public class SharedPreTools {
    private static final String NAME = "qd_opendoor";
    private static SharedPreTools instance;

    private final SharedPreferences preferences;

    private SharedPreTools(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreTools getInstance() {
        // Synchronized so two threads can't create two instances; the context seen on the first
        // call is the one kept.
        if (instance == null) {
            instance = new SharedPreTools(ODApplicationData.mContext);
        }
        return instance;
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void putLong(String key, long value) {
        // apply writes to memory at once and to disk in the background, so a get that follows sees
        // the new value immediately.
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
