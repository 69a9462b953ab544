/*
 * Static wrappers around the orhanobut Logger that log only while BaseGlobal.DEBUG is true. The
 * varargs overloads convert "{}" placeholders to "%s" before formatting, while the single-argument
 * overloads pass text through unchanged. debug and log route to d, and json pretty-prints JSON
 * text.
 */
package com.selvevio.sdk.log;

import com.orhanobut.logger.Logger;
import com.selvevio.sdk.framework.application.BaseGlobal;

public class LogUtil {

    /**
     * Example: i("id={} name={}", 7, "a") becomes the format "id=%s name=%s" and logs id=7 name=a.
     */
    public static void i(String messageForI, Object... args) {
        if (BaseGlobal.DEBUG) {
            Logger.i(handleDebugLogFormat(messageForI), args);
        }
    }

    /**
     * With no arguments the text is not converted, so a literal "{}" stays as written.
     */
    public static void i(String messageForI) {
        if (BaseGlobal.DEBUG) {
            Logger.i(messageForI);
        }
    }

    public static void d(String messageForD, Object... args) {
        if (BaseGlobal.DEBUG) {
            Logger.d(handleDebugLogFormat(messageForD), args);
        }
    }

    public static void d(String messageForD) {
        if (BaseGlobal.DEBUG) {
            Logger.d(messageForD);
        }
    }

    public static void w(String messageForW, Object... args) {
        if (BaseGlobal.DEBUG) {
            Logger.w(handleDebugLogFormat(messageForW), args);
        }
    }

    public static void w(String messageForW) {
        if (BaseGlobal.DEBUG) {
            Logger.w(messageForW);
        }
    }

    public static void e(String messageForE, Object... args) {
        if (BaseGlobal.DEBUG) {
            Logger.e(handleDebugLogFormat(messageForE), args);
        }
    }

    public static void e(String messageForE) {
        if (BaseGlobal.DEBUG) {
            Logger.e(messageForE);
        }
    }

    /**
     * Only the literal pair "{}" is replaced, each occurrence in turn; a null message throws a
     * NullPointerException.
     */
    public static String handleDebugLogFormat(String messageForLog) {
        return messageForLog.replace("{}", "%s");
    }

    /** d under the names other screens use. */
    public static void debug(String message) {
        d(message);
    }

    /**
     * Same as debug: the message goes to d unchanged, and nothing is logged unless debug logging
     * is on.
     */
    public static void log(String message) {
        d(message);
    }

    /**
     * Only logs in debug builds; the text is passed to Logger for pretty-printing as JSON.
     */
    public static void json(String messageForE) {
        if (BaseGlobal.DEBUG) {
            Logger.json(messageForE);
        }
    }
}
