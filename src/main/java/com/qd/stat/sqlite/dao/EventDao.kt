/*
 * Stores and reads EventInfo records in EventInfoTable using the generic helpers it inherits.
 * Companion constants define the table's columns and its create and drop statements. Writes build
 * ContentValues from an EventInfo, and reads turn each cursor row into an EventInfo through
 * parseEvent. Every method calls its SqlCallback synchronously before returning, passing false or
 * an empty list when the inherited helper caught an error.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor
import com.qd.stat.bean.EventInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IEventDao

class EventDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), IEventDao {
    companion object {
        //table
        private val EVENT_INFO_TABLE = "EventInfoTable"

        //column
        private val COLUMNS_ID = "Id"
        /**
         * These column names must match both sqlCreate and the names parseEvent looks up.
         */
        private val COLUMNS_EVENT_ID = "EventId"
        private val COLUMNS_HAPPEN_TIME = "EventHappenTime"
        private val COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"
        private val COLUMNS_CLICK_AREA_ID = "ClickAreaID"
        private val COLUMNS_PLATFORM_CHANNEL = "PlatFormChannel"
        private val COLUMNS_LOG_SOURCE = "LogSource"
        private val TABLE_COLUMNS = arrayOf(COLUMNS_ID, COLUMNS_EVENT_ID, COLUMNS_CLICK_AREA_ID, COLUMNS_PLATFORM_CHANNEL, COLUMNS_LOG_SOURCE, COLUMNS_HAPPEN_TIME, COLUMNS_ADDITIONAL_INFO)

        /**
         * With AUTOINCREMENT, Id values keep rising and are not reused, so ordering by Id follows
         * insertion order. The happen time is stored as INTEGER so the time comparisons in
         * deleteAndQueryData are numeric.
         */
        val sqlCreate =
                ("create table " + EVENT_INFO_TABLE
                        + "(" + COLUMNS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + COLUMNS_EVENT_ID + " VARCHAR(255),"
                        + COLUMNS_CLICK_AREA_ID + " VARCHAR(255),"
                        + COLUMNS_PLATFORM_CHANNEL + " VARCHAR(255),"
                        + COLUMNS_LOG_SOURCE + " VARCHAR(255),"
                        + COLUMNS_HAPPEN_TIME + " INTEGER,"
                        + COLUMNS_ADDITIONAL_INFO + " TEXT" + ")")
        val sqlDrop = "drop table if exists $EVENT_INFO_TABLE"
    }

    override fun addEventInfo(eventInfo: EventInfo, callback: SqlCallback<Boolean>) {
        val contentValues = ContentValues()
        // Id is not put here, so the database assigns it. The callback then gets insert's result,
        // which is true only for a positive new row id.
        contentValues.put(COLUMNS_EVENT_ID, eventInfo.eventId)
        contentValues.put(COLUMNS_CLICK_AREA_ID, eventInfo.clickAreaID)
        contentValues.put(COLUMNS_PLATFORM_CHANNEL, eventInfo.platFormChannel)
        contentValues.put(COLUMNS_LOG_SOURCE, eventInfo.logSource)
        contentValues.put(COLUMNS_HAPPEN_TIME, eventInfo.eventHappenTime)
        contentValues.put(COLUMNS_ADDITIONAL_INFO, eventInfo.additionalStr)
        callback.onSuccess(insert(EVENT_INFO_TABLE, contentValues))
    }

    override fun deleteEvent(list: List<EventInfo>, callback: SqlCallback<Boolean>) {
        val ids = ArrayList<String>()
        for (eventInfo in list) {
            // Rows are matched by _id, so only EventInfo objects read back from the table carry
            // the Id of their row.
            ids.add(eventInfo._id.toString())
        }
        callback.onSuccess(delete(EVENT_INFO_TABLE, ids.toTypedArray()))
    }

    override fun getAllEvent(callback: SqlCallback<List<EventInfo>>) {
        val list = ArrayList<EventInfo>()
        queryTableData(EVENT_INFO_TABLE, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                // The list is filled inside the callback, which runs synchronously within
                // queryTableData, so the list is complete when onSuccess is called.
                while (cursor.moveToNext()) {
                    list.add(parseEvent(cursor))
                }
            }
        })
        callback.onSuccess(list)
    }

    private fun parseEvent(cursor: Cursor): EventInfo {
        val eventInfo = EventInfo()
        // Columns are looked up by name, so the cursor must include all seven columns. Both
        // callers select every column.
        eventInfo._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        eventInfo.eventId = cursor.getString(cursor.getColumnIndex(COLUMNS_EVENT_ID))
        eventInfo.clickAreaID = cursor.getString(cursor.getColumnIndex(COLUMNS_CLICK_AREA_ID))
        eventInfo.platFormChannel = cursor.getString(cursor.getColumnIndex(COLUMNS_PLATFORM_CHANNEL))
        eventInfo.logSource = cursor.getString(cursor.getColumnIndex(COLUMNS_LOG_SOURCE))
        eventInfo.eventHappenTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_HAPPEN_TIME))
        eventInfo.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return eventInfo
    }

    override fun getEventList(beginTime: Long, endTime: Long, callback: SqlCallback<List<EventInfo>>) {
        val eventList = ArrayList<EventInfo>()
        // First prunes events older than the retention window before endTime, then returns the
        // remaining events up to endTime in ascending Id order.
        super.deleteAndQueryData(EVENT_INFO_TABLE, COLUMNS_HAPPEN_TIME, endTime, COLUMNS_ID, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    eventList.add(parseEvent(cursor))
                }
            }
        })
        callback.onSuccess(eventList)
    }
}
