// Stand-in for the RongCloud IM SDK's crash handler (io.rong.imlib.ipc; served by no registry): it
// hands an uncaught exception on to the handler that was set before it.
package io.rong.imlib.ipc;

import android.content.Context;

public class RongExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public RongExceptionHandler(Context context) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
