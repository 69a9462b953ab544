/*
 * Runs background work on a shared thread pool and keeps one dedicated handler thread for delayed
 * jobs. A single lazily built instance owns that handler thread and a main-thread handler.
 * postDelayed queues a task on the handler thread, which passes it to the pool once the delay
 * ends. executeWithCallback runs a task on the pool and then posts its callback to the main
 * thread, while execute and submit go to the pool directly.
 */
package com.caltetix.rtksmartconfigure.thread;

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

/**
 * 异步任务执行器，包括线程池和一个工作子线程（可容纳多个任务）
 */
public class BackgroundExecutor {
    private static final String TAG = "QH603/BackgroundExecutor";

    /*线程池和工作队列相关参数，主要用于控制线程和任务的数量和回收时间*/
    private static final int CORE_POOL_SIZE = 10;
    private static final int MAX_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 1;

    /**
     * With 10 core threads and a queue bound of 10, the first 10 tasks each get a new thread and
     * the next 10 wait in the queue. Further tasks start extra threads up to 128, and beyond that
     * the default policy throws RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(CORE_POOL_SIZE);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "BackgroundExecutor #" + counter.getAndIncrement());
        }
    };


    public static final ExecutorService executor =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS, workQueue, threadFactory);

    private HandlerThread handlerThread = null;
    private WorkerHandler workerHandler = null;
    private MainHandler mainHandler;

    private static final int MSG_RUN_RUNNABLE = 9999;

    private static class InstanceHolder {
        /**
         * Built on the first getInstance call through class initialization, which the JVM runs
         * once.
         */
        public static BackgroundExecutor instance = new BackgroundExecutor();
    }


    /**
     * 获取单例对象
     */
    public static BackgroundExecutor getInstance() {
        return InstanceHolder.instance;
    }

    public interface Task {
        void run();
    }


    public interface Callback2 {
        void onComplete();
    }

    /**
     * 执行一个任务，运行完之后将调用回调给出提醒
     */
    public void executeWithCallback(final Task task, final Callback2 callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The callback is posted only after task returns normally; if the task throws, no
                // callback runs.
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

    /**
     * 执行一个异步任务
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * 工作线程的异步延迟任务
     */
    public void postDelayed(Runnable task, long delayMillis) {
        // The worker thread only times the delay. handleMessage then passes the runnable to the
        // pool, so the task itself runs on a pool thread.
        Message msg = workerHandler.obtainMessage(MSG_RUN_RUNNABLE, task);
        workerHandler.sendMessageDelayed(msg, delayMillis);
    }

    public Looper getLooper() {
        return workerHandler.getLooper();
    }

    /**
     * 将任务提交到异步线程执行
     */
    public Future<Integer> submit(Callable<Integer> task) {
        return executor.submit(task);
    }

    private BackgroundExecutor() {
        handlerThread = new HandlerThread("BackgroundExecutor_thread");
        // The thread is started before its looper is read, because getLooper returns null for a
        // thread that isn't started.
        handlerThread.start();
        workerHandler = new WorkerHandler(handlerThread.getLooper());
        mainHandler = new MainHandler(Looper.getMainLooper());
    }

    class WorkerHandler extends Handler {

        public WorkerHandler() {
        }

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RUN_RUNNABLE) {
                execute((Runnable) msg.obj);
            }
        }
    }

    class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

    }
}
