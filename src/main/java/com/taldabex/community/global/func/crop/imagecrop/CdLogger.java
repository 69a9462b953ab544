package com.taldabex.community.global.func.crop.imagecrop;

import android.util.Log;

import com.taldabex.community.constant.AppConfig;

/**
 * Only error level reaches Log, and only when AppConfig.debugMode was true at class load.
 */
public class CdLogger {
    public static final String  DEFAULT_TAG = "a";

    private static final String TAG_PREFIX         = "CDLOG_";
    private static final int    MAX_TAG_LENGTH     = 23;
    private static final int    TAG_PREFIX_LENGTH  = TAG_PREFIX.length();
    /**
     * Read once when the class loads, so later changes to debugMode have no effect.
     */
    public static final boolean DEBUG              = AppConfig.debugMode;

    private CdLogger() {
    }

    /** Verbose logging. Output at this level is discarded. */
    public static void verbose(String message) {
        verbose(DEFAULT_TAG, message, null);
    }

    /** @see #verbose(String) */
    public static void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    /** Verbose logging. Output at this level is discarded. */
    public static void verbose(String tag, String msg, Throwable error) {
    }

    /** Error logging. Written to the log only in debug mode. */
    public static void error(String message) {
        error(DEFAULT_TAG, message, null);
    }

    /** @see #error(String) */
    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    /** Error logging. Written to the log only in debug mode. */
    public static void error(String tag, String msg, Throwable error) {
        if (DEBUG) {
            // A null error logs only the message.
            Log.e(tag, msg, error);
        }
    }

    /** Info logging. Output at this level is discarded. */
    public static void info(String message) {
        info(DEFAULT_TAG, message, null);
    }

    /** @see #info(String) */
    public static void info(String tag, String message) {
        info(tag, message, null);
    }

    /** Info logging. Output at this level is discarded. */
    public static void info(String tag, String msg, Throwable error) {
    }

    /**
     * Concatenates the given objects and logs the result at info level.
     */
    public static void infoConcat(String tag, Object... params) {
        // Null params append "null", and no params give an empty message. The string is built even
        // though info discards it.
        StringBuilder sb = new StringBuilder();
        for (Object param : params) {
            sb.append(param);
        }
        info(tag, sb.toString());
    }

    /** Prefixes the tag and keeps the result within 23 characters. */
    public static String makeTag(String debugTag) {
        // "CDLOG_" is 6 characters, so names of up to 17 characters pass whole (6+17=23). Longer
        // names are cut to 16 characters, e.g. a 20-character name gives a 22-character tag.
        if (debugTag.length() <= MAX_TAG_LENGTH - TAG_PREFIX_LENGTH) {
            return TAG_PREFIX + debugTag;
        }
        return TAG_PREFIX + debugTag.substring(0, MAX_TAG_LENGTH - TAG_PREFIX_LENGTH - 1);
    }

    /** Creates and returns a debug tag for given class. */
    public static String tagFor(Class<?> gClass) {
        return makeTag(gClass.getSimpleName());
    }

    /** Warning logging. Output at this level is discarded. */
    public static void warn(String message) {
        warn(DEFAULT_TAG, message, null);
    }

    /** @see #warn(String) */
    public static void warn(String tag, String message) {
        warn(tag, message, null);
    }

    /** Warning logging. Output at this level is discarded. */
    public static void warn(String tag, String msg, Throwable error) {
    }
}
