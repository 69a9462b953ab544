/*
 * Formats times as date texts for the older screens, mostly by passing them to DateFormatter with
 * a fixed pattern, and builds the relative "time ago" text itself from Calendar fields in the
 * default time zone. The String overloads of formatDatetime and getCreateAt trim the text and
 * parse it with Long.parseLong, so a null text or one that is not a whole number throws.
 */
package com.selvevio.sdk.utils;

import com.selvevio.sdk.util.DateFormatter;

import java.util.Calendar;
import java.util.Date;

/**
 * Date texts of the older screens. A time may be a Date, epoch milliseconds, or epoch
 * milliseconds as a decimal string; an empty pattern gives the method's default.
 */
public class DateUtils {

    /**
     * 60,000 ms a minute, 3,600,000 ms an hour and 86,400,000 ms a day; the long literal keeps the
     * products in long arithmetic.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static Date now() {
        return new Date();
    }

    // "yyyy-MM-dd HH:mm"
    public static String formatDatetime(Date date) {
        return DateFormatter.format(date, null, DateFormatter.PATTERN_DATE_TIME);
    }

    public static String formatDatetime(long millis) {
        return formatDatetime(new Date(millis));
    }

    public static String formatDatetime(String millis) {
        return formatDatetime(new Date(Long.parseLong(millis.trim())));
    }

    public static String formatDatetime(Date date, String pattern) {
        return DateFormatter.format(date, pattern, DateFormatter.PATTERN_DATE_TIME);
    }

    public static String formatDatetime(long millis, String pattern) {
        return formatDatetime(new Date(millis), pattern);
    }

    public static String formatDatetime(String millis, String pattern) {
        return formatDatetime(new Date(Long.parseLong(millis.trim())), pattern);
    }

    // "yyyy-MM-dd HH:mm:ss"
    public static String mformatDatetime(Date date) {
        return DateFormatter.format(date, null, DateFormatter.PATTERN_TIMESTAMP);
    }

    // "yyyy-MM-dd"
    public static String formatDate(Date date) {
        return DateFormatter.formatDate(date);
    }

    public static String formatDate(long millis) {
        return DateFormatter.formatDate(millis);
    }

    public static String formatDate(String millis) {
        return DateFormatter.formatDate(millis);
    }

    public static String formatDate(long millis, String pattern) {
        return DateFormatter.formatDate(millis, pattern);
    }

    public static String formatDate(String millis, String pattern) {
        return DateFormatter.formatDate(millis, pattern);
    }

    // "yyyy.MM.dd"
    public static String getFormatDate(Date date) {
        return DateFormatter.format(date, "yyyy.MM.dd");
    }

    // "MM-dd HH:mm"
    public static String getSimpleFormatStr(Date date) {
        return DateFormatter.format(date, "MM-dd HH:mm");
    }

    /**
     * How long ago the time was: "刚刚" within a minute, "N分钟前" within an hour, "N小时前" the
     * same day, "昨天 HH:mm" the day before, else "MM-dd" this year and "yyyy-MM-dd" before.
     */
    public static String getCreateAt(Date date) {
        // The clock is read once here and passed down, so every check compares against the same
        // instant.
        return getCreateAt(date, System.currentTimeMillis());
    }

    public static String getCreateAt(long millis) {
        return getCreateAt(new Date(millis));
    }

    public static String getCreateAt(String millis) {
        return getCreateAt(new Date(Long.parseLong(millis.trim())));
    }

    static String getCreateAt(Date date, long nowMillis) {
        // A negative diff, a time in the future, skips the three elapsed-time branches and falls
        // through to the calendar checks.
        long diff = nowMillis - date.getTime();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (diff >= 0 && diff < MINUTE) return "刚刚";
        // At 10:00, a time of 09:15 gives a diff of 45 minutes and "45分钟前"; 02:00 the same day
        // gives 8 hours, cut down to "8小时前".
        if (diff >= 0 && diff < HOUR) return diff / MINUTE + "分钟前";
        // These checks come before the yesterday check, so at 00:30 a time of 23:50 the day before
        // still reads "40分钟前".
        if (diff >= 0 && sameDay(now, then)) return diff / HOUR + "小时前";
        // The clone moves a copy back one day; now itself is still needed for the year check.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // At 09:00, a time of 20:00 the day before is 13 hours back but on another calendar day,
        // so it reads "昨天 20:00".
        if (sameDay(yesterday, then)) return "昨天 " + DateFormatter.format(date, "HH:mm");
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) return DateFormatter.format(date, "MM-dd");
        return DateFormatter.formatDate(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Days match only when both the year and the day of year match, so day 5 of two different
        // years differ.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Calendar.getInstance holds the current time in the default zone, so "today" follows the
        // device's zone.
        return sameDay(Calendar.getInstance(), then);
    }

    /** Month of the year, 1-12. */
    public static int getMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.MONTH counts from 0, so adding 1 turns January into 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** Day of the month. */
    public static int getDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** A remaining duration as "HH:mm:ss" (see DateFormatter.formatCountdown). */
    public static String getHMSWith00(long millis) {
        return DateFormatter.formatCountdown(millis);
    }

    /** Whole days in a duration of millis. */
    public static long getDays(long millis) {
        return DateFormatter.getDays(millis);
    }

    public static long getHours(long millis) {
        return DateFormatter.getHours(millis);
    }

    public static long getMinutes(long millis) {
        return DateFormatter.getMinutes(millis);
    }

    public static long getSeconds(long millis) {
        return DateFormatter.getSeconds(millis);
    }
}
