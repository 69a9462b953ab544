/*
 * Static wrapper that sends HTTP log messages to the orhanobut Logger under a tag, behind one
 * global on/off switch; the one-argument methods use httpTag and the two-argument ones take an
 * explicit tag.
 */
package com.selvevio.sdk.framework.http3.utils;

import com.orhanobut.logger.Logger;

public class HttpLogger {

    /**
     * Global switch checked by every logging method here; it is changed only through debug().
     */
    private static boolean isLogEnable = true;
    public static String httpTag = "QD_Http_Log";


    public static void d(String message) {
        d(httpTag, message);
    }

    public static void debug(boolean enable) {
        debug(httpTag, enable);
    }

    public static void e(String message) {
        e(httpTag, message);
    }

    public static void i(String message) {
        i(httpTag, message);
    }

    public static void setTag(String tag) {
        // Logger.t applies the tag to the next log call, so each tagged method calls setTag right
        // before it logs.
        Logger.t(tag);
    }

    public static void v(String message) {
        v(httpTag, message);
    }

    public static void w(String message) {
        w(httpTag, message);
    }

    public static void d(String tag, String message) {
        setTag(tag);
        if (isLogEnable) {
            Logger.d(message);
        }
    }

    /**
     * Changes both the default tag used by the one-argument methods and the switch, so a later
     * d(message) logs under the new tag.
     */
    public static void debug(String tag, boolean enable) {
        httpTag = tag;
        isLogEnable = enable;
    }

    public static void e(String tag, String message) {
        setTag(tag);

        if (isLogEnable) {
            Logger.e(message);
        }
    }

    public static void i(String tag, String message) {
        setTag(tag);
        if (isLogEnable) {
            Logger.i(message);
        }
    }

    public static void v(String tag, String message) {
        setTag(tag);
        if (isLogEnable) {
            Logger.v(message);
        }
    }

    public static void w(String tag, String message) {
        setTag(tag);
        if (isLogEnable) {
            Logger.w(message);
        }
    }

    public static void e(Throwable throwable) {
        setTag(httpTag);
        if (isLogEnable) {
            // Prints the stack trace to standard error rather than through Logger.
            throwable.printStackTrace();
        }
    }
}
