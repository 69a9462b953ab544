package com.selvevio.sdk.utils;

import com.selvevio.sdk.util.DateFormatter;

/**
 * The date texts of DateUtils under the name other screens use, with their few extra forms.
 */
public class DateUtil extends DateUtils {

    // "yyyy-MM-dd"
    public static String format(long millis, String pattern) {
        return DateFormatter.format(millis, pattern);
    }

    public static String format(String millis, String pattern) {
        return DateFormatter.format(millis, pattern);
    }

    // "yyyy-MM-dd HH:mm"
    public static String formatDateTime(long millis) {
        return formatDatetime(millis);
    }

    public static String formatDateTime(String millis) {
        return formatDatetime(millis);
    }

    /** How long ago the time was (see getCreateAt). */
    public static String getFromNowTime(long millis) {
        return getCreateAt(millis);
    }
}
