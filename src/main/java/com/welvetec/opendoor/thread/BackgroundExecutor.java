/*
 * Provides one shared executor for background work plus two Android handlers: one on a private
 * looper thread for delayed tasks and one on the main looper for completion callbacks. Delayed
 * tasks wait in the handler thread's message queue and, when due, are handed to the static pool.
 * Call-and-finish pairs run the call on the pool and post the finish to the main thread. The pool
 * and its queue are static, so every user of obtain shares them.
 */
package com.welvetec.opendoor.thread;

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
	// 首要线程数
	private static final int CORE_POOL_SIZE = 10;
	// 最大线程数
	private static final int MAXIMUM_POOL_SIZE = 128;
	// 线程存活时间 秒
	private static final int KEEP_ALIVE = 1;
	/** Default executor */
	public static final ExecutorService THREAD_POOL_EXECUTOR;
	// 延迟任务执行Handler
	private HandlerThread mHanderThread = null;
	private InnerHandler mHander = null;
	private MainHandler mMainHander;

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "BackgroundExecutor #" + mCount.getAndIncrement());
		}
	};

	/**
	 * Only 10 tasks can wait. With 10 core threads busy, tasks 11 to 20 queue, and later ones
	 * start extra threads up to 128. The 139th task in flight (128 running plus 10 queued) is
	 * rejected with RejectedExecutionException under the pool's default policy.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE);
	static {
		THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
	}

	/**
	 * The handler thread is started before its looper is read, because getLooper returns null for
	 * a thread that is not alive. The thread is never quit, so it lives as long as the singleton.
	 */
	private BackgroundExecutor() {
		mHanderThread = new HandlerThread("BackgroundExecutor_thread");
		mHanderThread.start();
		mHander = new InnerHandler(mHanderThread.getLooper());
		mMainHander = new MainHandler(Looper.getMainLooper());
	}

	public static BackgroundExecutor obtain() {
		return BackgroundExecutorInner.inner;
	}

	/**
	 * execute task
	 * @param command
	 */
	public void execute(Runnable command) {
		THREAD_POOL_EXECUTOR.execute(command);
	}
	
	/**
	 * 提交有返回值的执行
	 * @param callable
	 * @return
	 */
	public Future<Integer> submit(Callable<Integer> callable){
		return THREAD_POOL_EXECUTOR.submit(callable);
	}
	

	/**
	 * Message code that InnerHandler.handleMessage matches to recognise delayed tasks.
	 */
	private static final int DELAY = 20141102;

	/**
	 * 延时线程执行
	 * @param command
	 * @param delay
	 */
	public void executeDelay(Runnable command,long delay){
		// The delay is in milliseconds, as Handler.sendMessageDelayed takes it. When the message
		// is due, the handler thread only forwards the runnable to the pool, so the task itself
		// runs on a pool thread.
		Message msg = mHander.obtainMessage(DELAY, command);
		mHander.sendMessageDelayed(msg, delay);
	}

	/**
	 * execute task
	 * @param call
	 * @param finish
	 */
	public void execute(final RunableCall call, final RunableFinish finish) {

		// finish is posted to the main thread only after call returns normally. If call throws,
		// finish never runs.
		THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				call.run();
				mMainHander.post(new Runnable() {

					@Override
					public void run() {
						finish.finish();
					}
				});

			}
		});
	}
	
	class MainHandler extends Handler{

		public MainHandler(Looper looper) {
			super(looper);
		}
		
	}

	class InnerHandler extends Handler {
		
		public InnerHandler() {
			super();
		}

		public InnerHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 延时请求
			case DELAY:
				execute((Runnable) msg.obj);
				break;
			}
		}
	}

	/**
	 * inner class
	 * 
	 */
	private static class BackgroundExecutorInner {
		static public BackgroundExecutor inner = new BackgroundExecutor();
	}

	public interface RunableFinish {
		void finish();
	}

	public interface RunableCall {
		void run();
	}

}
