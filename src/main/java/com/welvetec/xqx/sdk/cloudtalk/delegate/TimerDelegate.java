/*
 * Runs one-shot delayed tasks on a single shared scheduler thread, keyed by an int id, so
 * scheduling again with the same id replaces the pending task. The executor and the id-to-future
 * map are created on the first schedule and dropped by shutdown. A later schedule creates them
 * again.
 */
package com.welvetec.xqx.sdk.cloudtalk.delegate;

import android.util.SparseArray;

import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimerDelegate {
    private static final String TAG = "QTALK/TimerDelegate";

    private ScheduledExecutorService executor;
    private SparseArray<ScheduledFuture> futures;
    /**
     * Guards lazy creation. cancelTimer checks it, so a call made before the first schedule or
     * after shutdown does nothing.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    private synchronized void ensureStarted() {
        if (!started.get()) {
            executor = Executors.newScheduledThreadPool(1);
            futures = new SparseArray<ScheduledFuture>();
            started.set(true);
        }
    }

    private static final class TimerHolder {
        private static final TimerDelegate instance = new TimerDelegate();
    }

    public static final TimerDelegate getInstance() {
        return TimerHolder.instance;
    }

    public void cancelTimer(int id) {
        if (started.get()) {
            ScheduledFuture future = futures.get(id);
            if (future != null) {
                LogUtils2.logWithTag(TAG, "cancle...id:%d", id);
                // Passing true interrupts the task if it is already running.
                future.cancel(true);
                futures.remove(id);
            }
        }
    }

    /**
     * An id of -1 is replaced by the task's hashCode, and the id actually used is returned so it
     * can later go to cancelTimer. A null cmd schedules nothing and returns id unchanged, so -1
     * stays -1. delay is in milliseconds.
     */
    public int schedule(int id, int delay, Runnable cmd) {
        if (cmd != null) {
            ensureStarted();
            if (id == -1) {
                id = cmd.hashCode();
            }
            LogUtils2.logWithTag(TAG, "start...id:%d", id);
            // Any pending task with the same id is cancelled before the new future replaces it in
            // the map.
            cancelTimer(id);
            ScheduledFuture future = executor.schedule(cmd, delay, TimeUnit.MILLISECONDS);
            futures.put(id, future);
        }
        return id;
    }

    public int scheduleDelayed(int delay, Runnable cmd) {
        return schedule(-1, delay, cmd);
    }

    public void shutdown() {
        // compareAndSet lets only one caller run the teardown. shutdownNow interrupts running work
        // and drops queued tasks.
        if (started.compareAndSet(true, false)) {
            // force shutdown all running jobs...
            executor.shutdownNow();
            futures.clear();
            executor = null;
            futures = null;
        }
    }

    private TimerDelegate() {
    }
}
