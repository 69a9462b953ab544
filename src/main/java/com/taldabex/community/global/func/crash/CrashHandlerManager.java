/*
 * init must run before any uncaught exception, because uncaughtException builds its intent from
 * the context init stores. init also swaps itself in as the default handler and remembers the
 * previous one, so each crash first starts the report screen and then passes through to that
 * earlier handler.
 */
package com.taldabex.community.global.func.crash;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches the app's uncaught exceptions: opens the bug report screen with the stack trace (extra
 * "stackTrace"), then hands the exception on to the handler that was there before.
 */
public class CrashHandlerManager implements Thread.UncaughtExceptionHandler {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile CrashHandlerManager instance;

    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandlerManager getInstance() {
        if (instance == null) {
            synchronized (CrashHandlerManager.class) {
                if (instance == null) {
                    instance = new CrashHandlerManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept when there is one, so the handler does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Without this check a second init would store this object as defaultHandler, and
        // uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        Intent intent = new Intent(context, BugReportActivity.class);
        intent.putExtra("stackTrace", stackTrace.toString());
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK drops
        // the crashed task's screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Passing the exception on lets the earlier handler do its own work after the report
        // screen is started.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
