/*
 * Turns dates and times into text for the screens in the China locale, through SimpleDateFormat
 * patterns. formatSmartTime picks a shorter form the nearer a time is to now.
 */
package com.taldabex.community.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates and times for the screens.
 */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Today's times as "HH:mm", yesterday's as "昨天 HH:mm", this year's as "MM-dd HH:mm", older
     * ones as "yyyy-MM-dd".
     */
    public static String formatSmartTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Yesterday is checked before the year. At midnight on 1 January, a time on 31 December
        // still reads as "昨天 HH:mm" rather than a full date.
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + formatTime(millis, "HH:mm");
        }
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatTime(millis, "yyyy-MM-dd");
        }
        // The times here share the year. days == 1 was already caught above, and a negative count
        // (later today's date) or a larger one falls to MM-dd HH:mm.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return formatTime(millis, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + formatTime(millis, "HH:mm");
        }
        return formatTime(millis, "MM-dd HH:mm");
    }
}
