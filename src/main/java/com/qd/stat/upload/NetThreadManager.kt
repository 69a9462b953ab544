/*
 * Runs queued uploads one at a time, in submission order, on a single background thread; after
 * shutDown the executor rejects further tasks.
 */
package com.qd.stat.upload

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object NetThreadManager {
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    fun execute(runnable: Runnable) {
        executorService.execute(runnable)
    }

    //关闭线程池
    fun shutDown() {
        executorService.shutdown()
    }

}
