/*
 * Wraps one private SharedPreferences file with typed getters and setters by key name or by string
 * resource id. Each getter returns its default when the key is absent or holds a value of another
 * type, and each setter commits its own edit with apply.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, read and written by key; the default comes back when the key is
 * missing (or was stored with another type).
 */
public class SPUtil {

    private final SharedPreferences prefs;
    private final Context context;

    public SPUtil(Context context, String name) {
        // Keeping the application context, when there is one, stops the instance from holding an
        // Activity alive; it is only used to resolve resource keys.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int getValue(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public long getValue(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public float getValue(String key, float defValue) {
        try {
            return prefs.getFloat(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public boolean getValue(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void setValue(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void setValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setValue(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The key given as a string resource. */
    public String getValue(int resKey, String defValue) {
        // The int first argument is always a string resource id, not a value; getValue(int, int)
        // thus reads the key named by the resource, unlike getValue(String, int).
        return getValue(context.getString(resKey), defValue);
    }

    public void setValue(int resKey, String value) {
        setValue(context.getString(resKey), value);
    }

    /** The key given as a string resource. */
    public int getValue(int resKey, int defValue) {
        return getValue(context.getString(resKey), defValue);
    }

    public void setValue(int resKey, int value) {
        setValue(context.getString(resKey), value);
    }

    /** The key given as a string resource. */
    public long getValue(int resKey, long defValue) {
        return getValue(context.getString(resKey), defValue);
    }

    public void setValue(int resKey, long value) {
        setValue(context.getString(resKey), value);
    }

    /** The key given as a string resource. */
    public float getValue(int resKey, float defValue) {
        return getValue(context.getString(resKey), defValue);
    }

    public void setValue(int resKey, float value) {
        setValue(context.getString(resKey), value);
    }

    /** The key given as a string resource. */
    public boolean getValue(int resKey, boolean defValue) {
        return getValue(context.getString(resKey), defValue);
    }

    public void setValue(int resKey, boolean value) {
        setValue(context.getString(resKey), value);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        // Clears every key in this file, not only those this class wrote.
        prefs.edit().clear().apply();
    }
}
