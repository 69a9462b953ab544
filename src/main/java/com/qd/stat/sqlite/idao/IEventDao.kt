/*
 * Keeps event records: adds one, deletes a given list, and reads all or those in a time range,
 * each result through a SqlCallback.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.EventInfo
import com.qd.stat.sqlite.SqlCallback

interface IEventDao {
    fun addEventInfo(eventInfo: EventInfo, callback: SqlCallback<Boolean>)

    fun deleteEvent(list: List<EventInfo>, callback: SqlCallback<Boolean>)

    fun getAllEvent(callback: SqlCallback<List<EventInfo>>)

    fun getEventList(beginTime: Long, endTime: Long, callback: SqlCallback<List<EventInfo>>)
}
