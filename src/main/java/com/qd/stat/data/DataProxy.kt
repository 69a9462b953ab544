package com.qd.stat.data

import com.qd.stat.utils.logE
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One thread runs all recording and database work, in call order, so the caller's thread never
 * waits on SQLite and the records are only touched from that thread.
 */
private val statExecutor: ExecutorService = Executors.newSingleThreadExecutor()

/**
 * An implementation of [type] that queues each call to [target] on the statistics thread. Only
 * interfaces whose methods return nothing are proxied this way.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> runOnStatThread(type: Class<T>, target: T): T =
    Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        statExecutor.execute {
            try {
                method.invoke(target, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                logE("DataProxy", "${method.name}: ${e.targetException}")
            }
        }
        null
    } as T

/**
 * Hands the [IDataHandle] calls of QdStatistics to the statistics thread.
 */
class DataProxy(private val dataHandle: IDataHandle) {
    fun get(): IDataHandle = runOnStatThread(IDataHandle::class.java, dataHandle)
}
