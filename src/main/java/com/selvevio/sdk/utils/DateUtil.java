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

    /** The last second of the time's day, 23:59:59, in ms. */
    public static long formatAdd23h59m59sLong(long millis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 23);
        calendar.set(java.util.Calendar.MINUTE, 59);
        calendar.set(java.util.Calendar.SECOND, 59);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** How long ago the time was (see getCreateAt). */
    public static String getFromNowTime(long millis) {
        return getCreateAt(millis);
    }
}
