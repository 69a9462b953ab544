/*
 * Keeps position records: adds one, deletes a given list, and reads all or those between beginTime
 * and endTime, each through a SqlCallback.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.PositionInfo
import com.qd.stat.sqlite.SqlCallback

interface IPositionDao {
    fun addPositionInfo(positionInfo: PositionInfo, callback: SqlCallback<Boolean>)

    fun deletePosition(list: List<PositionInfo>, callback: SqlCallback<Boolean>)

    fun getAllPosition(callback: SqlCallback<List<PositionInfo>>)

    fun getPositionList(beginTime: Long, endTime: Long, callback: SqlCallback<List<PositionInfo>>)
}
