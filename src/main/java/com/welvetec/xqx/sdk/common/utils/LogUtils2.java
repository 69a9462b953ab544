package com.welvetec.xqx.sdk.common.utils;

import com.orhanobut.logger.Logger;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;

/**
 * 日志工具类
 *
 * Title: LogUtils2
 */
public class LogUtils2 {
    /**
     * Log object.
     *
     * @param object the object
     */
    public static void logObject(Object object) {
        if (XqxEnvironment.debug) {
            Logger.d(object);
        }//if
    }//logObject

    /**
     * 打印数据
     *
     * @param tag    the tag
     * @param format the format
     * @param args   the args
     */
    public static void logWithTag(String tag, String format, Object... args) {
        if (XqxEnvironment.debug) {
            Logger.t(tag).d(format, args);
        }//if
    }//logWithTag

    /**
     * Log debug.
     *
     * @param format the format
     * @param args   the args
     */
    public static void logDebug(String format, Object... args) {
        if (XqxEnvironment.debug) {
            Logger.d(format, args);
        }//if
    }//logDebug

    /**
     * Log error with throwable.
     *
     * @param tag       the tag
     * @param msg       the msg
     * @param throwable the throwable
     */
    public static void logThrowableWithTag(String tag, String msg, Throwable throwable) {
        if (XqxEnvironment.debug) {
            Logger.t(tag).e(throwable, msg);
        }//if
    }//logThrowableWithTag

    /**
     * Log error.
     *
     * @param format the format
     * @param args   the args
     */
    public static void logError(String format, Object... args) {
        if (XqxEnvironment.debug) {
            Logger.e(format, args);
        }//if
    }//logError

    /**
     * Log error with throwable.
     *
     * @param throwable the throwable
     * @param format    the format
     * @param args      the args
     */
    public static void logErrorWithThrowable(Throwable throwable, String format, Object... args) {
        if (XqxEnvironment.debug) {
            Logger.e(throwable, format, args);
        }//if
    }//logErrorWithThrowable

    /**
     * Log info.
     *
     * @param format the format
     * @param args   the args
     */
    public static void logInfo(String format, Object... args) {
        if (XqxEnvironment.debug) {
            Logger.i(format, args);
        }//if
    }//logInfo

    /**
     * Log xml.
     *
     * @param strings the str
     */
    public static void logXml(String strings) {
        if (XqxEnvironment.debug) {
            Logger.xml(strings);
        }//if
    }//logXml

    /**
     * Log with priority.
     *
     * @param priority the priority
     * @param tag      the tag
     * @param message  the message
     * @param error    the error
     */
    public static void logWithPriority(int priority, String tag, String message, Throwable error) {
        if (XqxEnvironment.debug) {
            Logger.log(priority, tag, message, error);
        }//if
    }//logWithPriority

    /**
     * Log verbose.
     *
     * @param format the format
     * @param args   the args
     */
    public static void logVerbose(String format, Object... args) {
        if (XqxEnvironment.debug) {
            Logger.v(format, args);
        }//if
    }//logVerbose

    /**
     * Log warning.
     *
     * @param format the format
     * @param args   the args
     */
    public static void logWarning(String format, Object... args) {
        if (XqxEnvironment.debug) {
            Logger.w(format, args);
        }//if
    }//logWarning

    /**
     * Log wtf.
     *
     * @param format the format
     * @param args   the args
     */
    public static void logWtf(String format, Object... args) {
        if (XqxEnvironment.debug) {
            Logger.wtf(format, args);
        }//if
    }//logWtf

    /**
     * Log json.
     *
     * @param json the json
     */
    public static void logJson(String json) {
        if (XqxEnvironment.debug) {
            Logger.json(json);
        }//if
    }//logJson
}
