/*
 * Stores network-change records in one SQLite table through the shared CompatDao helpers and reads
 * them back as NetworkInfo objects. The companion holds the table and column names and the create
 * and drop statements built from them. parseNetwork turns one cursor row into a NetworkInfo. Each
 * public method builds its arguments, calls one CompatDao helper, and then passes the result
 * straight to the caller's SqlCallback via onSuccess on the same thread.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.NetworkInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.INetworkDao

/**
 * @Description: 网络表数据库操作类
 */
class NetworkDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), INetworkDao {

    /**
     * Companion properties are initialised in declaration order, so the name vars must stay above
     * TABLE_COLUMNS and the SQL strings that read them. Those strings are built once, so
     * reassigning a name var later would not change them.
     */
    companion object {
        private var NETWORK_INFO_TABLE = "NetworkInfoTable"
        private var COLUMNS_ID = "Id"
        private var COLUMNS_NETWORK_TYPE = "NetworkType"
        private var COLUMNS_CHANGE_TIME = "NetworkChangeTime"
        private var COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"

        private val TABLE_COLUMNS = arrayOf(
            COLUMNS_ID, COLUMNS_NETWORK_TYPE,
            COLUMNS_CHANGE_TIME, COLUMNS_ADDITIONAL_INFO
        )

        /**
         * network info create sql
         */
        var sqlCreate: String =
            "create table $NETWORK_INFO_TABLE(" +
                    "$COLUMNS_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMNS_NETWORK_TYPE VARCHAR(255)," +
                    "$COLUMNS_CHANGE_TIME INTEGER," +
                    "$COLUMNS_ADDITIONAL_INFO TEXT" +
                    ")"
            /**
             * Readable from outside the class, but only the companion can reassign it.
             */
            private set


        /**
         * network info drop sql
         */
        var sqlDrop: String =
            "drop table if exists $NETWORK_INFO_TABLE"
            private set
    }


    /**
     * Reads the current row by column name, so the column order of the query result does not
     * matter. The caller must already have moved the cursor onto a row.
     */
    private fun parseNetwork(cursor: Cursor): NetworkInfo {
        val networkInfo = NetworkInfo()
        networkInfo._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        networkInfo.networkType = cursor.getString(cursor.getColumnIndex(COLUMNS_NETWORK_TYPE))
        networkInfo.networkChangeTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_CHANGE_TIME))
        networkInfo.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return networkInfo
    }


    /**
     * Id is left out so that SQLite's AUTOINCREMENT assigns it. The Boolean from insert goes
     * unchanged to onSuccess.
     */
    override fun addNetworkInfo(networkInfo: NetworkInfo, callback: SqlCallback<Boolean>) {
        val cv = ContentValues()
        cv.put(COLUMNS_NETWORK_TYPE, networkInfo.networkType)
        cv.put(COLUMNS_CHANGE_TIME, networkInfo.networkChangeTime)
        cv.put(COLUMNS_ADDITIONAL_INFO, networkInfo.additionalStr)
        callback.onSuccess(super.insert(NETWORK_INFO_TABLE, cv))
    }

    /**
     * Rows are matched by Id. For example, two records with _id 3 and 7 become the argument array
     * ["3", "7"].
     */
    override fun deleteNetwork(list: List<NetworkInfo>, callback: SqlCallback<Boolean>) {
        callback.onSuccess(super.delete(NETWORK_INFO_TABLE, list.map { networkInfo ->
            networkInfo._id.toString()
        }.toTypedArray()))
    }

    override fun getAllNetwork(callback: SqlCallback<List<NetworkInfo>>) {
        val netWorkList = mutableListOf<NetworkInfo>()
        super.queryTableData(NETWORK_INFO_TABLE, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    netWorkList.add(parseNetwork(cursor))
                }
            }
        })
        // The list is handed over after queryTableData returns, so it holds only the rows that
        // parseCursor added by then. If no rows were parsed, it is empty.
        callback.onSuccess(netWorkList)
    }

    override fun getNetworkList(beginTime: Long, endTime: Long, callback: SqlCallback<List<NetworkInfo>>) {
        val appList = mutableListOf<NetworkInfo>()
        // The helper receives only endTime, together with the change-time column and the Id
        // column. Rows collected through parseCursor are passed on after it returns.
        super.deleteAndQueryData(NETWORK_INFO_TABLE, COLUMNS_CHANGE_TIME, endTime, COLUMNS_ID,
            object : CompatDao.IQueryCallback {
                override fun parseCursor(cursor: Cursor) {
                    while (cursor.moveToNext()) {
                        appList.add(parseNetwork(cursor))
                    }
                }
            })

        callback.onSuccess(appList)
    }


}
