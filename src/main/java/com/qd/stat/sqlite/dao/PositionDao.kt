/*
 * Keeps location-change records in one SQLite table and maps them to and from PositionInfo through
 * the CompatDao helpers. The companion fixes the table and column names and the create and drop
 * statements, and getPOSITION_INFO_TABLE exposes the private table name to other code.
 * parsePosition is the one row mapping shared by both query methods. Each public method hands the
 * helper's result directly to SqlCallback.onSuccess.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.PositionInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IPositionDao

/**
 * @Description: 位置表数据库操作类
 */
class PositionDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), IPositionDao {

    /**
     * Declaration order matters here, because TABLE_COLUMNS and the SQL strings read the names
     * above them once, during companion initialisation.
     */
    companion object {
        private var POSITION_INFO_TABLE = "PositionInfoTable"
        private var COLUMNS_ID = "Id"
        private var COLUMNS_LONGITUDE = "Longitude"
        private var COLUMNS_LATITUDE = "Latitude"
        private var COLUMNS_CHANGE_TIME = "PositionChangeTime"
        private var COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"

        private val TABLE_COLUMNS = arrayOf(
            COLUMNS_ID, COLUMNS_LONGITUDE,
            COLUMNS_LATITUDE, COLUMNS_CHANGE_TIME, COLUMNS_ADDITIONAL_INFO
        )


        /**
         * position info create sql
         */
        var sqlCreate: String =
            "create table $POSITION_INFO_TABLE(" +
                    "$COLUMNS_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMNS_LONGITUDE VARCHAR(255)," +
                    "$COLUMNS_LATITUDE VARCHAR(255)," +
                    "$COLUMNS_CHANGE_TIME INTEGER," +
                    "$COLUMNS_ADDITIONAL_INFO TEXT" +
                    ")"
            private set


        /**
         * position info drop sql
         */
        var sqlDrop: String =
            "drop table if exists $POSITION_INFO_TABLE"
            private set

        /**
         * Gives outside code the table name while the name var itself stays private.
         */
        fun getPOSITION_INFO_TABLE(): String {
            return POSITION_INFO_TABLE
        }

    }

    /**
     * Reads the current cursor row by column name. The caller must have positioned the cursor on a
     * row before calling it.
     */
    private fun parsePosition(cursor: Cursor): PositionInfo {
        val positionInfo = PositionInfo()
        positionInfo._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        positionInfo.longitude = cursor.getString(cursor.getColumnIndex(COLUMNS_LONGITUDE))
        positionInfo.latitude = cursor.getString(cursor.getColumnIndex(COLUMNS_LATITUDE))
        positionInfo.positionChangeTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_CHANGE_TIME))
        positionInfo.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return positionInfo

    }

    /**
     * Id is not written, so AUTOINCREMENT supplies it. The four data columns are copied from
     * positionInfo as they are.
     */
    override fun addPositionInfo(positionInfo: PositionInfo, callback: SqlCallback<Boolean>) {
        val cv = ContentValues()
        cv.put(COLUMNS_LONGITUDE, positionInfo.longitude)
        cv.put(COLUMNS_LATITUDE, positionInfo.latitude)
        cv.put(COLUMNS_CHANGE_TIME, positionInfo.positionChangeTime)
        cv.put(COLUMNS_ADDITIONAL_INFO, positionInfo.additionalStr)
        callback.onSuccess(super.insert(POSITION_INFO_TABLE, cv))
    }

    /**
     * Deletion is by Id. For example, positions with _id 2 and 4 yield the argument array ["2",
     * "4"].
     */
    override fun deletePosition(list: List<PositionInfo>, callback: SqlCallback<Boolean>) {
        callback.onSuccess(
            super.delete(POSITION_INFO_TABLE, list.map { positionInfo ->
                positionInfo._id.toString()
            }.toTypedArray())
        )
    }

    /**
     * Rows are collected inside parseCursor, and the list goes to the callback once queryTableData
     * returns. If no row was read, the list is empty.
     */
    override fun getAllPosition(callback: SqlCallback<List<PositionInfo>>) {
        val positonList = mutableListOf<PositionInfo>()
        super.queryTableData(POSITION_INFO_TABLE, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    positonList.add(parsePosition(cursor))
                }
            }
        })
        callback.onSuccess(positonList)
    }

    override fun getPositionList(beginTime: Long, endTime: Long, callback: SqlCallback<List<PositionInfo>>) {
        val appList = mutableListOf<PositionInfo>()
        // The helper receives the change-time column with endTime, and Id as the other column.
        // beginTime is not passed to it.
        super.deleteAndQueryData(POSITION_INFO_TABLE, COLUMNS_CHANGE_TIME, endTime, COLUMNS_ID,
            object : CompatDao.IQueryCallback {
                override fun parseCursor(cursor: Cursor) {
                    while (cursor.moveToNext()) {
                        appList.add(parsePosition(cursor))
                    }
                }
            })

        callback.onSuccess(appList)
    }
}
