/*
 * Runs tasks on one static cached thread pool, which reuses idle threads and creates new ones
 * without limit while all are busy.
 */
package com.welvetec.opendoor.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 缓存线程管理 --目前只有缓存线程
 * 
 */
public class CacheThread {
	private static final ExecutorService THREAD_POOL_EXECUTOR = getDefaultThreadPool() ;
	
	private static ExecutorService getDefaultThreadPool(){
		return Executors.newCachedThreadPool(); 
	}
	
	public static void execute(   Runnable command){
		THREAD_POOL_EXECUTOR.execute(command);
	}
	
}
