/*
 * Keeps network-change records: adds one, deletes a given list, and reads all or those between two
 * times, replying through a SqlCallback.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.NetworkInfo
import com.qd.stat.sqlite.SqlCallback

interface INetworkDao {
    fun addNetworkInfo(networkInfo: NetworkInfo, callback: SqlCallback<Boolean>)

    fun deleteNetwork(list: List<NetworkInfo>, callback: SqlCallback<Boolean>)

    fun getAllNetwork(callback: SqlCallback<List<NetworkInfo>>)

    fun getNetworkList(beginTime: Long, endTime: Long, callback: SqlCallback<List<NetworkInfo>>)
}
