/*
 * Hands out shared, lazily built executor wrappers: fixed pools of 2, 3 and 5 threads, plus
 * one-thread pools looked up by name, each guarded by its own lock. A ManagedPool creates its
 * ThreadPoolExecutor only on the first execute and builds a new one if it finds the old one shut
 * down. The executor's queue holds 10 tasks and uses AbortPolicy, so a task arriving when every
 * thread is busy and the queue is full throws RejectedExecutionException to the caller.
 */
package com.selvevio.sdk.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理器.
 */
public class ThreadPools {
    /**
     * getDefaultPool looks up this name, so any caller passing the same string to getNamedPool
     * shares that one-thread pool.
     */
    public static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";

    //5并发池
    private static ManagedPool fivePool;
    /**
     * One lock per pool, so building one pool never blocks a caller asking for another.
     */
    private static Object fiveLock = new Object();

    //2并发池
    private static ManagedPool twoPool;
    private static Object twoLock = new Object();

    //3并发池
    private static ManagedPool threePool;
    private static Object threeLock = new Object();


    //单例池，这里使用map
    private static Map<String, ManagedPool> namedPools = new HashMap<>();
    /**
     * namedPools is a plain HashMap, so every read and write of it happens under this lock.
     */
    private static Object namedLock = new Object();


    /**
     * 获取3并发池
     */
    public static ManagedPool getThreePool() {
        synchronized (threeLock) {
            if (threePool == null) {
                threePool = new ManagedPool(3, 3, 5);
            }
            return threePool;
        }
    }

    /**
     * 获取5并发池
     */
    public static ManagedPool getFivePool() {
        synchronized (fiveLock) {
            if (fivePool == null) {
                fivePool = new ManagedPool(5, 5, 5);
            }
            return fivePool;
        }
    }

    /**
     * 获取2并发池
     */
    public static ManagedPool getTwoPool() {
        synchronized (twoLock) {
            if (twoPool == null) {
                twoPool = new ManagedPool(2, 2, 5);
            }
            return twoPool;
        }
    }

    /**
     * Gets default pool.
     *
     * @return the default pool
     */
    public static ManagedPool getDefaultPool() {
        return getNamedPool(DEFAULT_SINGLE_POOL_NAME);
    }

    /**
     * Gets named pool.
     *
     * @param name the name
     * @return the named pool
     */
    public static ManagedPool getNamedPool(String name) {
        synchronized (namedLock) {
            ManagedPool pool = namedPools.get(name);
            if (pool == null) {
                // Every named pool has one thread, so tasks sent under one name run one after
                // another in submission order.
                pool = new ManagedPool(1, 1, 5);
                namedPools.put(name, pool);
            }
            return pool;
        }
    }

    /**
     * 池定义
     */
    public static class ManagedPool {
        /**
         * Null until the first execute; replaced with a fresh executor whenever execute finds this
         * one shut down.
         */
        private ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        private ManagedPool(int coreSize, int maxSize, long keepAliveSeconds) {
            this.corePoolSize = coreSize;
            this.maxPoolSize = maxSize;
            this.keepAliveTime = keepAliveSeconds;
        }

        /**
         * Remove.
         *
         * @param runnable the runnable
         */
        public synchronized void remove2(Runnable runnable) {
            if (executor != null) {
                // True whenever the executor is not shut down; only queued tasks can be removed,
                // and a running task is unaffected.
                if (!executor.isShutdown() || executor.isTerminating()) {
                    executor.getQueue().remove(runnable);
                }
            }
        }

        /**
         * Contains boolean.
         *
         * @param runnable the runnable
         * @return the boolean
         */
        public synchronized boolean contains2(Runnable runnable) {
            if (executor != null) {
                if (!executor.isShutdown() || executor.isTerminating()) {
                    return executor.getQueue().contains(runnable);
                }
            }
            return false;
        }

        /**
         * Execute.
         *
         * @param runnable the runnable
         */
        public synchronized void execute(Runnable runnable) {
            if (runnable == null) {
                // A null task is dropped silently instead of reaching the executor.
                return;
            }
            if (executor != null) {
                if (!executor.isShutdown()) {
                    executor.execute(runnable);
                    return;
                }
            }
            // Core equals max for every pool here, so the keep-alive (applied in milliseconds) has
            // no effect on core threads. With a one-thread pool, the first task runs, the next 10
            // wait in the queue, and the 12th submitted while the first is still running is
            // rejected.
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue(10), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            executor.execute(runnable);

        }

        /**
         * Shutdown.
         */
        public synchronized void shutdown() {
            if (executor != null) {
                if (!executor.isShutdown() || executor.isTerminating()) {
                    // shutdownNow interrupts running tasks and drops queued ones; the next execute
                    // builds a new executor.
                    executor.shutdownNow();
                }
            }
        }

        /**
         * Force shutdown.
         */
        public void forceShutdown() {
            if (executor != null) {
                // Same steps as shutdown, but without taking this pool's monitor.
                if (!executor.isShutdown() || executor.isTerminating()) {
                    executor.shutdownNow();
                }
            }
        }
    }
}
