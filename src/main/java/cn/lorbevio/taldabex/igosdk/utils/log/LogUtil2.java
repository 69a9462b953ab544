/*
 * Formats debug and error messages with the calling thread and source location, and forwards
 * selected messages to LogUploader. The enabled flag, read once from AppUtils2 at class load,
 * gates every method except logErrorToDb and logToDb. Those two always build a message and queue
 * it under bleTag, flagged as an error or not.
 */
package cn.lorbevio.taldabex.igosdk.utils.log;

import android.text.TextUtils;
import android.util.Log;

import cn.lorbevio.taldabex.igosdk.util.AppUtils2;

public class LogUtil2 {

    public static String appTag = "GoLocker";

    public static String bleTag = "BLE_LOCK";
    protected static boolean enabled = AppUtils2.isUnavailable();

    public static void logDebug(String msg) {
        if (!enabled) {
            return;
        }
        buildMessage(null, msg);
    }

    public static void logError(String msg) {
        if (!enabled) {
            return;
        }
        Log.e(appTag, buildMessage(null, msg));
    }

    /**
     * Frame 0 is buildMessage and frame 1 is the LogUtil2 method that called it, so frame 2 is
     * that method's caller. When one method of this class calls another, as logErrorWithTag calls
     * logError, the reported location is inside this class.
     */
    private static String buildMessage(Throwable error, Object... parts) {
        StackTraceElement caller = new Throwable().fillInStackTrace()
                .getStackTrace()[2];
        StringBuffer buf = new StringBuffer();
        buf.append("(");
        String threadName = Thread.currentThread().getName();
        final int maxLength = 20;
        // A thread name longer than 20 characters keeps its first 20 characters plus "...", so a
        // 25-character name becomes 23 characters.
        if (!TextUtils.isEmpty(threadName) && threadName.length() > maxLength) {
            threadName = threadName.substring(0, 20) + "...";
        }

        buf.append(threadName);
        buf.append(")");

        buf.append("(");
        buf.append(" ");
        buf.append(caller.getFileName());
        buf.append(": ");
        buf.append(caller.getLineNumber());
        buf.append(")");

        buf.append(" : ");

        // Parts are appended in order with no separator.
        for (Object part : parts) {
            buf.append(part);
        }

        // When an error is given, its full stack trace follows on a new line.
        if (error != null) {
            buf.append(System.getProperty("line.separator"));
            buf.append(Log.getStackTraceString(error));
        }

        return buf.toString();
    }

    public static void logObject(Object obj) {
        if (!enabled) {
            return;
        }
        buildMessage(null, obj.toString());
    }


    public static void logErrorWithTag(String tag, String msg) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {

            logError(msg);

        } else {
            Log.e(tag, buildMessage(null, msg));
        }
    }

    public static void logWithTag(String tag, String msg) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            logObject(msg);
        } else {
            buildMessage(null, msg);
        }
    }


    public static void logWithOptionalTag(String tag, String msg) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {

            logDebug(msg);

        } else {
            buildMessage(null, msg);
        }
    }

    public static void logException(String msg, Throwable error) {
        if (!enabled) {
            return;
        }
        buildMessage(error, msg);
    }

    /**
     * The varargs array passes straight through to buildMessage, so each part is appended in
     * order; the true flag makes the next batch eligible for sending.
     */
    public static void logErrorToDb(Object... parts) {
        String content = buildMessage(null, parts);
        LogUploader.uploadLog(bleTag, content, true);
    }

    /**
     * Entries queued with false are sent only in a batch that also contains an error entry.
     */
    public static void logToDb(Object... parts) {
        String content = buildMessage(null, parts);
        LogUploader.uploadLog(bleTag, content, false);
    }
}
