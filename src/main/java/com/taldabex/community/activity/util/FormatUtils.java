/*
 * Turns raw numbers and timestamps into short display text: a relative "time ago" label that falls
 * back to a date, and counts shortened to units of 10,000. All methods are static and keep no
 * state.
 */
package com.taldabex.community.activity.util;

import com.selvevio.sdk.util.DateFormatter;

import java.math.BigDecimal;
import java.util.Date;

public class FormatUtils {
    private final static long MINUTE_MILLIS = 60 * 1000l;
    private final static long HOUR_MILLIS = 60 * 60 * 1000l;
    private final static long DAY_MILLIS = 24 * 60 * 60 * 1000l;
    // 约17天
    private final static long CUTOFF_MILLIS = 1471228928L;

    /**
     * True only if the whole string parses as an int, so "12" passes but "1.5", "" and values
     * beyond the int range return false.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Measures elapsed time from now, so a future timestamp gives a negative duration and reads as
     * "刚刚". Example: 150,000 ms ago gives 150000 / 60000 = 2, so "2分钟前"; minutes and hours are
     * truncated, not rounded.
     */
    public static String formatTimeAgo(long time) {
        long duration = System.currentTimeMillis() - time;
        if (duration < MINUTE_MILLIS) {
            return "刚刚";
        } else if (duration >= MINUTE_MILLIS && duration < HOUR_MILLIS) {
            return duration / MINUTE_MILLIS + "分钟前";
        } else if (duration >= HOUR_MILLIS && duration < DAY_MILLIS) {
            return duration / HOUR_MILLIS + "小时前";
        } else if (duration >= DAY_MILLIS && duration < CUTOFF_MILLIS) {
            String s = DateFormatter.format(new Date(time), "MM-dd");
            return s;
        } else {
            return DateFormatter.format(new Date(time), "yyyy-MM-dd");
        }
    }

    /**
     * From 10,000 up, the count is divided by 10,000 and rounded half-up to one decimal: 12,345
     * becomes 1.2345 and then "1.2万", while 10,000 gives "1.0万".
     */
    public static String formatCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 10000) {
            return count + "";
        } else if (count >= 10000) {
            return new BigDecimal((double) count / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
        } else return "";
    }

    /**
     * Same rules as formatCount, except that zero and negative counts return the caller's default
     * instead of an empty string.
     */
    public static String formatCountOrDefault(int count, String defaultValue) {
        if (count <= 0) {
            return defaultValue;
        } else if (count < 10000) {
            return count + "";
        } else if (count >= 10000) {
            return new BigDecimal((double) count / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
        } else return defaultValue;
    }

}
