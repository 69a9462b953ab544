/*
 * Lazily builds one shared AsyncHttpClient and gives it a bounded thread pool. getInstance is
 * synchronized, so concurrent first calls still create just one client.
 */
package com.welvetec.opendoor.thread;

import com.android.a.a.AsyncHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 异步网络请求线程管理， control num of request thread
 * 
 */
public class AsyncHttpClientManager {
	/** Instance */
	private static AsyncHttpClient sInstance = null;
	private final static int corePoolSize = 10;
	// 最大线程上限
	private final static int MAX = 50;

	public synchronized static AsyncHttpClient getInstance() {
		if (sInstance == null) {
			sInstance = new AsyncHttpClient();
			sInstance.setThreadPool(newFixedThreadPool(corePoolSize,MAX));
		}
		return sInstance;
	}
	
	/**
	 * Gives 10 core threads, up to 50 in all, and a queue of 50 tasks. Threads beyond the core
	 * start only once the queue is full. The queue size comes from the MAX constant, not from the
	 * max argument.
	 */
	public static ExecutorService newFixedThreadPool(int corePoolSize, int max) {
		return new ThreadPoolExecutor(corePoolSize, max, 5L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(
				MAX));
	}
}
