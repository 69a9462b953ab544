package com.selvevio.sdk.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the app's lists and detail screens. A time may be a Date, epoch milliseconds,
 * or epoch milliseconds as a decimal string; a pattern left empty gives the method's default.
 */
public class DateFormatter {

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_TIMESTAMP = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_TIME = "HH:mm";
    public static final String PATTERN_DAY = "yyyy年MM月dd日";

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The date in the pattern, or in defaultPattern when pattern is empty. */
    public static String format(Date date, String pattern, String defaultPattern) {
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? defaultPattern : pattern, Locale.getDefault()).format(date);
    }

    static Date toDate(String millis) {
        return new Date(Long.parseLong(millis.trim()));
    }

    // "yyyy-MM-dd"
    public static String format(Date date) {
        return format(date, null, PATTERN_DATE);
    }

    public static String format(long millis) {
        return format(new Date(millis));
    }

    public static String format(Date date, String pattern) {
        return format(date, pattern, PATTERN_DATE);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(String millis, String pattern) {
        return format(toDate(millis), pattern);
    }

    // "yyyy-MM-dd"
    public static String formatDate(Date date) {
        return format(date, null, PATTERN_DATE);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatDate(String millis) {
        return formatDate(toDate(millis));
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern, PATTERN_DATE);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatDate(String millis, String pattern) {
        return formatDate(toDate(millis), pattern);
    }

    // "yyyy-MM-dd HH:mm"
    public static String formatDateTime(Date date) {
        return format(date, null, PATTERN_DATE_TIME);
    }

    public static String formatDateTime(long millis) {
        return formatDateTime(new Date(millis));
    }

    public static String formatDateTime(String millis) {
        return formatDateTime(toDate(millis));
    }

    // "HH:mm"
    public static String formatTime(long millis) {
        return format(new Date(millis), null, PATTERN_TIME);
    }

    public static String formatTime(String millis) {
        return format(toDate(millis), null, PATTERN_TIME);
    }

    public static String formatTime(long millis, String pattern) {
        return format(new Date(millis), pattern, PATTERN_TIME);
    }

    public static String formatTime(String millis, String pattern) {
        return format(toDate(millis), pattern, PATTERN_TIME);
    }

    // "yyyy年MM月dd日"
    public static String formatDay(Date date) {
        return format(date, null, PATTERN_DAY);
    }

    // "yyyy-MM-dd HH:mm:ss"
    public static String formatTimestamp(long millis) {
        return format(new Date(millis), null, PATTERN_TIMESTAMP);
    }

    public static String formatTimestamp(long millis, String pattern) {
        return format(new Date(millis), pattern, PATTERN_TIMESTAMP);
    }

    /** Whole days in a duration of millis. */
    public static long getDays(long millis) {
        return millis / DAY;
    }

    /** Hours left over after the whole days, 0-23. */
    public static long getHours(long millis) {
        return millis % DAY / HOUR;
    }

    /** Minutes left over after the whole hours, 0-59. */
    public static long getMinutes(long millis) {
        return millis % HOUR / MINUTE;
    }

    /** Seconds left over after the whole minutes, 0-59. */
    public static long getSeconds(long millis) {
        return millis % MINUTE / SECOND;
    }

    /** A remaining duration as "HH:mm:ss", hours counting the whole days too: 90061000 ms gives "25:01:01". */
    public static String formatCountdown(long millis) {
        if (millis < 0) millis = 0;
        return String.format(Locale.US, "%02d:%02d:%02d", millis / HOUR, getMinutes(millis), getSeconds(millis));
    }
}
