/*
 * Runs tasks on one shared cached pool, which adds threads as needed with no upper bound and
 * reuses idle ones.
 */
package com.calsalia.app.maia.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Maia's background threads.
 */
public class ExecutorUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Future<?> submit(Runnable task) {
        // An exception thrown by the task is kept in the Future instead of reaching the thread.
        return EXECUTOR.submit(task);
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
