/*
 * Lazily creates one holder over the private preferences file "rtk_smart_configure". getInstance
 * returns null until init has run, and later init calls keep the first instance.
 */
package com.caltetix.rtksmartconfigure.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The module's preferences; init is called by the screens before use. */
public class PreferenceHelper {

    private static PreferenceHelper instance;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("rtk_smart_configure", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context is kept, so the static instance does not hold on to the
            // calling screen.
            instance = new PreferenceHelper(context.getApplicationContext());
        }
    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure.
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
