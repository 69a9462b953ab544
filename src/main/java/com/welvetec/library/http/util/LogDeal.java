/*
 * Provides a process-wide static logger. Each public method checks the enabled flag first, then
 * passes the message to print. print writes to Logcat under the tag "QdHttp" at the matching
 * level, or to System.out when useLogcat is false. The tagged variants add a "tag:" prefix to the
 * message.
 */
package com.welvetec.library.http.util;

import android.util.Log;

/**
 * 日志处理类
 */
public class LogDeal {

    public static boolean useLogcat = true;
    
    private static final String TAG = "QdHttp";

    /**
     * When this is false, every public logging method returns before building the concatenated
     * message or calling print.
     */
    private static boolean enabled = true;

    public static void debug(String msg) {
        if (enabled) {
            print(Level.DEBUG, msg, null);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (enabled) {
            print(Level.DEBUG, tag + ":" + msg, null);
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if (enabled) {
            print(Level.ERROR, tag + ":" + msg, null);
        }
    }

    public static void errorWithTagAndThrowable(String tag, String msg, Throwable tr) {
        if (enabled) {
            print(Level.ERROR, tag + ":" + msg, tr);
        }
    }

    public static void setEnabled(boolean enabled) {
        LogDeal.enabled = enabled;
    }

    private static void print(Level level, String msg, Throwable tr) {
        if (useLogcat) {
            // The switch has a case for each of the three Level values, and Log.d, Log.w and Log.e
            // each receive the throwable, which may be null.
            switch (level) {
                case DEBUG:
                    Log.d(TAG, msg, tr);
                    break;
                case WARN:
                    Log.w(TAG, msg, tr);
                    break;
                case ERROR:
                    Log.e(TAG, msg, tr);
                    break;
            }
        } else {
            // In this mode only the message text is printed. The level and the throwable are not
            // written.
            System.out.println(msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            print(Level.WARN, msg, null);
        }
    }

    public static void warnWithTag(String tag, String msg) {
        if (enabled) {
            print(Level.WARN, tag + ":" + msg, null);
        }
    }

    public static void warnWithTagAndThrowable(String tag, String msg, Throwable tr) {
        if (enabled) {
            print(Level.WARN, tag + ":" + msg, tr);
        }
    }

    enum Level {
        DEBUG,
        WARN,
        ERROR,
    }
}
