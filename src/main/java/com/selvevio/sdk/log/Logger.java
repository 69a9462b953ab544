package com.selvevio.sdk.log;

import com.selvevio.sdk.framework.application.BaseGlobal;

/**
 * The type Logger.
 */
public class Logger {

    /**
     * Verbose.
     *
     * @param msg the msg
     */
    public static void verbose(String msg) {
        // Every method here logs only when BaseGlobal.DEBUG is set. Callers still build the
        // message text and argument arrays either way.
        if (BaseGlobal.DEBUG) {
            com.orhanobut.logger.Logger.v(msg);
        }
    }
    /**
     * Verbose format.
     *
     * @param msg the msg
     */
    public static void verboseFormat(String msg,Object ...args) {
        if (BaseGlobal.DEBUG) {
            // Placeholders are converted before the arguments are handed on, so callers may use
            // "{}" in every *Format method.
            com.orhanobut.logger.Logger.v(formatMessage(msg), args);
        }
    }

    /**
     * Debug.
     *
     * @param msg the msg
     */
    public static void debug(final String msg) {
        if (BaseGlobal.DEBUG) {
            com.orhanobut.logger.Logger.d(msg);
        }
    }

    /**
     * Debug format.
     *
     * @param msg  the msg
     * @param args the args
     */
    public static void debugFormat(String msg,Object ...args) {
        if (BaseGlobal.DEBUG) {
            com.orhanobut.logger.Logger.d(formatMessage(msg), args);
        }
    }

    /**
     * Turns "{}" placeholders into String.format ones, e.g. "id={} t={}" becomes "id=%s t=%s". A
     * null msg throws NullPointerException.
     */
    public static String formatMessage(String msg) {
        return msg.replace("{}", "%s");
    }

    /** debug under the names other screens use. */
    public static void d(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    /**
     * Error.
     *
     * @param msg the msg
     */
    public static void error(String msg) {
        if (BaseGlobal.DEBUG) {
            com.orhanobut.logger.Logger.e(msg);
        }
    }

    /**
     * Error format.
     *
     * @param msg  the msg
     * @param args the args
     */
    public static void errorFormat(String msg,Object ...args) {
        if (BaseGlobal.DEBUG) {
            com.orhanobut.logger.Logger.e(formatMessage(msg), args);
        }
    }

    /**
     * Warn.
     *
     * @param msg the msg
     */
    public static void warn(String msg) {
        if (BaseGlobal.DEBUG) {
            com.orhanobut.logger.Logger.w(msg);
        }
    }

    /**
     * Json.
     *
     * @param msg the msg
     */
    public static void json(String msg) {
        if (BaseGlobal.DEBUG) {
            com.orhanobut.logger.Logger.json(msg);
        }
    }

    /**
     * Json format.
     *
     * @param msg the msg
     * @param args the args
     */
    public static void jsonFormat(String msg,Object ...args) {
        if (BaseGlobal.DEBUG) {
            com.orhanobut.logger.Logger.json(String.format(formatMessage(msg), args));
        }
    }
}
