package com.qd.stat.sqlite

import com.qd.stat.data.runOnStatThread

/**
 * Hands the database calls to the statistics thread; their callbacks run there.
 */
class SqliteProxy(private val sqliteHandle: ISqliteHandle) {
    fun get(): ISqliteHandle = runOnStatThread(ISqliteHandle::class.java, sqliteHandle)
}
