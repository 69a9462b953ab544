/*
 * Shared background work runner that combines a thread pool for immediate tasks with a dedicated
 * handler thread for delayed ones. Delayed runnables wait as messages on that thread and, when
 * due, are handed to the pool, so they never run on the handler thread itself. A main-looper
 * handler lets executeThenCallback deliver completion to the UI thread.
 */
package com.welvetec.xqx.sdk.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundExecutor {

    /**
     * Static, so every caller shares this one pool.
     */
    public static final ExecutorService executor;

    private static final int CORE_POOL_SIZE = 10;
    private static final int MAX_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 1;
    private final static int MSG_RUN_DELAYED = 9999;
    private static final String TAG = "QTALK/BackgroundExecutor";

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "BackgroundExecutor #"
                    + counter.getAndIncrement());
        }
    };

    /**
     * Capacity 10 shapes growth: the first 10 tasks start core threads, the next 10 wait here,
     * task 21 onward adds threads up to 128, and with 128 busy threads and a full queue the
     * default policy throws RejectedExecutionException. Threads above 10 exit after 1 idle second.
     */
    private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);

    static {
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue,
                threadFactory);
    }

    public interface Task {
        void run();
    }

    public interface Callback2 {
        void onComplete();
    }

    // Runs the task on the pool, then delivers the callback on the main thread
    public void executeThenCallback(final Task task, final Callback2 callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If task.run throws, the callback is never posted.
                task.run();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });
            }
        });
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

    public void postDelayed(Runnable runnable, long delaymilis) {
        // The message code lets handleMessage recognise these runnables; the delay is timed on the
        // handler thread's looper.
        Message message = workerHandler.obtainMessage(MSG_RUN_DELAYED, runnable);
        workerHandler.sendMessageDelayed(message, delaymilis);
    }

    public Looper getLooper() {
        return workerHandler.getLooper();
    }

    public Future<Integer> submit(Callable<Integer> callable) {
        return executor.submit(callable);
    }


    private HandlerThread handlerThread = null;
    private WorkerHandler workerHandler = null;
    private MainHandler mainHandler;

    private static class InstanceHolder {
        public static BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The thread must be started before getLooper, since an unstarted HandlerThread has no looper
     * to give.
     */
    private BackgroundExecutor() {
        handlerThread = new HandlerThread("BackgroundExecutor_thread");
        handlerThread.start();
        workerHandler = new WorkerHandler(handlerThread.getLooper());
        mainHandler = new MainHandler(Looper.getMainLooper());
    }

    class WorkerHandler extends Handler {

        public WorkerHandler() {
            super();
        }

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_RUN_DELAYED:
                    Runnable runnable = (Runnable) message.obj;
                    // Handed to the pool rather than run inline, so a slow runnable does not hold
                    // up later delayed messages.
                    execute(runnable);
                    break;
            }

        }
    }

    class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }
    }
}
