/*
 * Stores application open and close records in an SQLite table and converts them to and from
 * ApplicationInfo objects. The companion object keeps the column names and the create and drop
 * statements. Each public method prepares ContentValues or a cursor callback and delegates to an
 * inherited CompatDao helper. It then passes the outcome to its SqlCallback once that helper
 * returns. Rows read back go through parseApplication.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IApplicationDao

/**
 * 应用启动数据表
 *
 * @see IApplicationDao
 */
class ApplicationDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), IApplicationDao {

    /**
     * These names must match sqlCreate, because every write and parseApplication address columns
     * by these strings.
     */
    companion object {
        /**
         * 应用启动数据表
         */
        private const val APPLICATION_INFO_TABLE = "ApplicationInfoTable"
        /**
         * ID 列名
         */
        private const val COLUMNS_ID = "Id"
        /**
         * 应用启动时间 列名
         */
        private const val COLUMNS_OPEN_TIME = "ApplicationOpenTime"
        /**
         * 应用关闭时间 列名
         */
        private const val COLUMNS_CLOSE_TIME = "ApplicationCloseTime"
        /**
         * 应用启动信息附加字段 列名
         */
        private const val COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"

        /**
         * 查询应用启动数据表的列
         */
        private val TABLE_COLUMNS = arrayOf(COLUMNS_ID, COLUMNS_OPEN_TIME, COLUMNS_CLOSE_TIME,
                COLUMNS_ADDITIONAL_INFO)

        /**
         * AUTOINCREMENT gives each launch record a unique, growing Id, which deleteApplication
         * uses to select rows. Open and close times are INTEGER so they can hold Long values.
         */
        val sqlCreate = StringBuilder()
                .append("create table ").append(APPLICATION_INFO_TABLE)
                .append("(Id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(COLUMNS_OPEN_TIME).append(" INTEGER,")
                .append(COLUMNS_CLOSE_TIME).append(" INTEGER,")
                .append(COLUMNS_ADDITIONAL_INFO).append(" TEXT)")
                .toString()

        /**
         * The "if exists" clause lets this statement succeed when the table is absent.
         */
        val sqlDrop = StringBuilder()
                .append("drop table if exists ").append(APPLICATION_INFO_TABLE)
                .toString()
    }

    /**
     * 解析所查询出的[cursor]内容
     */
    private fun parseApplication(cursor: Cursor): ApplicationInfo {
        val applicationInfo = ApplicationInfo()
        // getColumnIndex returns -1 for a missing column, so the cursor must include all four
        // columns read here.
        applicationInfo._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        applicationInfo.applicationOpenTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_OPEN_TIME))
        applicationInfo.applicationCloseTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_CLOSE_TIME))
        applicationInfo.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return applicationInfo
    }

    override fun addApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>) {
        // Id is omitted so SQLite assigns the next value.
        val columns = ContentValues().apply {
            put(COLUMNS_OPEN_TIME, applicationInfo.applicationOpenTime)
            put(COLUMNS_CLOSE_TIME, applicationInfo.applicationCloseTime)
            put(COLUMNS_ADDITIONAL_INFO, applicationInfo.additionalStr)
        }
        val result = super.insert(APPLICATION_INFO_TABLE, columns)
        callback.onSuccess(result)
    }

    override fun deleteApplication(list: List<ApplicationInfo>, callback: SqlCallback<Boolean>) {
        // Ids 4 and 9 become ["4", "9"]; an empty list yields an empty argument array.
        val argsList = list.map { it._id.toString() }
        val result = super.delete(APPLICATION_INFO_TABLE, argsList.toTypedArray())
        callback.onSuccess(result)
    }

    override fun getAllApplication(callback: SqlCallback<List<ApplicationInfo>>) {
        val appList = mutableListOf<ApplicationInfo>()
        // parseApplication reads all four columns by name, so the cursor from queryTableData must
        // contain them. The list is handed on only after this call returns.
        queryTableData(APPLICATION_INFO_TABLE, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    appList.add(parseApplication(cursor))
                }
            }
        })
        callback.onSuccess(appList)
    }

    override fun getApplicationList(beginTime: Long, endTime: Long, callback: SqlCallback<List<ApplicationInfo>>) {
        val appList = mutableListOf<ApplicationInfo>()
        // The helper receives the ApplicationOpenTime column compared with endTime, plus the Id
        // column.
        deleteAndQueryData(APPLICATION_INFO_TABLE, COLUMNS_OPEN_TIME, endTime, COLUMNS_ID, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                // Every row is visited in cursor order. With no rows, an empty list is still
                // delivered.
                while (cursor.moveToNext()) {
                    appList.add(parseApplication(cursor))
                }
            }
        })
        callback.onSuccess(appList)
    }

    override fun updateApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>) {
        val columns = ContentValues().apply {
            put(COLUMNS_OPEN_TIME, applicationInfo.applicationOpenTime)
            put(COLUMNS_CLOSE_TIME, applicationInfo.applicationCloseTime)
            put(COLUMNS_ADDITIONAL_INFO, applicationInfo.additionalStr)
        }
        // Rows are matched by ApplicationOpenTime rather than _id. With an open time of 5000,
        // every row storing 5000 is overwritten, and none if no row has that value.
        val result = super.update(
                APPLICATION_INFO_TABLE,
                columns,
                COLUMNS_OPEN_TIME + " = ?",
                arrayOf(applicationInfo.applicationOpenTime.toString())
        )
        callback.onSuccess(result)
    }
}
