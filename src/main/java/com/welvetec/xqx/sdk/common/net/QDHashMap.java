/*
 * A String-to-String HashMap that turns arbitrary values into strings and stores only the entries
 * its null check accepts.
 */
package com.welvetec.xqx.sdk.common.net;

import com.welvetec.xqx.sdk.common.utils.StringUtils2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 为防止send时某些key映射域为null导致异常.PUT时做空判断
 */
public class QDHashMap extends HashMap<String, String> {

    public QDHashMap() {
        super();
    }

    public QDHashMap(Map<? extends String, ? extends String> map) {
        super(map);
    }

    /**
     * Numbers and booleans use toString, so Integer 5 becomes "5" and true becomes "true". A Date
     * becomes a yyyy-MM-dd day in GMT+8, which drops the time of day, and an instant at 20:00 UTC
     * counts as the next day. Any other object uses toString. The result goes through put(String,
     * String), so a null object is never stored.
     */
    public String put(final String key, final Object object) {
        String value = null;
        if (object == null) {
            value = null;
        } else if (object instanceof String) {
            value = (String) object;
        } else if (object instanceof Integer) {
            value = object.toString();
        } else if (object instanceof Long) {
            value = object.toString();
        } else if (object instanceof Float) {
            value = object.toString();
        } else if (object instanceof Double) {
            value = object.toString();
        } else if (object instanceof Boolean) {
            value = object.toString();
        } else if (object instanceof Date) {
            DateFormat dateTimeFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            dateTimeFormat.setTimeZone(TimeZone
                    .getTimeZone("GMT+8"));
            value = dateTimeFormat
                    .format((Date) object);
        } else {
            value = object.toString();
        }
        return this.put(key, value);
    }

    @Override
    public String put(String key, String value) {
        // When the check fails, the map stays unchanged and null is returned, so putting a null
        // value does not remove an earlier mapping for that key.
        if (StringUtils2.allNonNull(key, value)) {
            return super.put(key, value);
        } else {
            return null;
        }
    }
}
