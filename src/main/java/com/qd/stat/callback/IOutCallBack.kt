package com.qd.stat.callback

/**
 * Receives every stored record of one table.
 */
interface IOutCallBack<T> {
    fun getActDbTableList(list: List<T>)
}
