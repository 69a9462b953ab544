package com.taldabex.car.common.net;

import java.util.HashMap;

/**
 * String map for request parameters and page actions: put takes any value as its string, and drops
 * null keys and values.
 */
public class QDHashMap extends HashMap<String, String> {

    public String put(String key, Object value) {
        return put(key, value == null ? null : String.valueOf(value));
    }

    @Override
    public String put(String key, String value) {
        if (key == null || value == null) {
            return null;
        }
        return super.put(key, value);
    }

    /** The value as a long, 0 when it is missing or no number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(get(key));
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The value as an int, 0 when it is missing or no number. */
    public int getInt(String key) {
        try {
            return Integer.parseInt(get(key));
        } catch (Exception e) {
            return 0;
        }
    }
}
