/*
 * Persists page-visit records in one SQLite table through the CompatDao helpers. It converts
 * between PageInfo objects and rows. The companion defines the table, its columns and the create
 * and drop SQL. parsePage is the single row-to-object mapping used by both query methods.
 * addPageInfo and updatePageInfo write the same eight columns from a PageInfo, so a new column has
 * to be added to both of them, to parsePage and to sqlCreate. Every method reports the helper's
 * result synchronously through the caller's SqlCallback.onSuccess.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.PageInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IPageDao

/**
 * @Description: 页面表数据库操作类
 */
class PageDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper),
    IPageDao {


    /**
     * Properties initialise top to bottom, so TABLE_COLUMNS and both SQL strings see the names
     * declared above them. Because the SQL strings are fixed at that point, later reassignment of
     * a name var would not affect them.
     */
    companion object {
        private var PAGE_INFO_TABLE = "PageInfoTable"
        private var COLUMNS_ID = "Id"
        private var COLUMNS_PAGE_ID = "PageId"
        private var COLUMNS_REF_APGE_ID = "RefPageId"
        private var COLUMNS_REF_PAGE_OPEN_TIME = "RefPageOpenTime"
        private var COLUMNS_PLATFORM_CHANNEL = "PlatFormChannel"
        private var COLUMNS_LOG_SOURCE = "LogSource"
        private var COLUMNS_OPEN_TIME = "PageOpenTime"
        private var COLUMNS_CLOSE_TIME = "PageCloseTime"
        private var COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"

        private val TABLE_COLUMNS = arrayOf(
            COLUMNS_ID, COLUMNS_REF_APGE_ID, COLUMNS_REF_PAGE_OPEN_TIME,
            COLUMNS_PLATFORM_CHANNEL, COLUMNS_LOG_SOURCE, COLUMNS_PAGE_ID,
            COLUMNS_OPEN_TIME, COLUMNS_CLOSE_TIME, COLUMNS_ADDITIONAL_INFO
        )


        /**
         * page info create sql
         */
        var sqlCreate: String =
            "create table $PAGE_INFO_TABLE(" +
                    "$COLUMNS_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "$COLUMNS_PAGE_ID VARCHAR(255)," +
                    "$COLUMNS_REF_APGE_ID VARCHAR(255)," +
                    "$COLUMNS_REF_PAGE_OPEN_TIME INTEGER," +
                    "$COLUMNS_PLATFORM_CHANNEL VARCHAR(255)," +
                    "$COLUMNS_LOG_SOURCE VARCHAR(255)," +
                    "$COLUMNS_OPEN_TIME INTEGER," +
                    "$COLUMNS_CLOSE_TIME INTEGER," +
                    "$COLUMNS_ADDITIONAL_INFO TEXT" +
                    ")"
            /**
             * Outside code can read the statement, but only the companion can replace it.
             */
            private set


        /**
         * page info drop sql
         */
        var sqlDrop: String =
            "drop table if exists $PAGE_INFO_TABLE"
            private set
    }

    /**
     * Maps the row the cursor currently points at, looking up each column by name. The cursor must
     * already be on a valid row. The two time columns are stored as INTEGER and read back as Long.
     */
    private fun parsePage(cursor: Cursor): PageInfo {
        val pageInfo = PageInfo()
        pageInfo._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        pageInfo.pageId = cursor.getString(cursor.getColumnIndex(COLUMNS_PAGE_ID))
        // The constant is spelled COLUMNS_REF_APGE_ID, but the column it names is RefPageId, the
        // same column that sqlCreate declares and addPageInfo writes.
        pageInfo.refPageId = cursor.getString(cursor.getColumnIndex(COLUMNS_REF_APGE_ID))
        pageInfo.refPageOpenTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_REF_PAGE_OPEN_TIME))
        pageInfo.platFormChannel = cursor.getString(cursor.getColumnIndex(COLUMNS_PLATFORM_CHANNEL))
        pageInfo.logSource = cursor.getString(cursor.getColumnIndex(COLUMNS_LOG_SOURCE))
        pageInfo.pageOpenTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_OPEN_TIME))
        pageInfo.pageCloseTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_CLOSE_TIME))
        // AdditionalInfo is stored as TEXT from additionalStr and restored through setAdditional,
        // so both sides must agree on that string form.
        pageInfo.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return pageInfo
    }

    /**
     * Id is omitted, so SQLite assigns the next AUTOINCREMENT value. The insert helper's Boolean
     * is forwarded as the result.
     */
    override fun addPageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>) {
        val cv = ContentValues()
        cv.put(COLUMNS_PAGE_ID, pageInfo.pageId)
        cv.put(COLUMNS_REF_APGE_ID, pageInfo.refPageId)
        cv.put(COLUMNS_REF_PAGE_OPEN_TIME, pageInfo.refPageOpenTime)
        cv.put(COLUMNS_PLATFORM_CHANNEL, pageInfo.platFormChannel)
        cv.put(COLUMNS_LOG_SOURCE, pageInfo.logSource)
        cv.put(COLUMNS_OPEN_TIME, pageInfo.pageOpenTime)
        cv.put(COLUMNS_CLOSE_TIME, pageInfo.pageCloseTime)
        cv.put(COLUMNS_ADDITIONAL_INFO, pageInfo.additionalStr)
        callback.onSuccess(super.insert(PAGE_INFO_TABLE, cv))
    }

    /**
     * Each record's _id becomes one delete argument. For example, ids 5, 8 and 9 become ["5", "8",
     * "9"].
     */
    override fun deletePage(list: List<PageInfo>, callback: SqlCallback<Boolean>) {
        callback.onSuccess(super.delete(PAGE_INFO_TABLE, list.map { pageInfo ->
            pageInfo._id.toString()
        }.toTypedArray()))
    }

    override fun getAllPageData(callback: SqlCallback<List<PageInfo>>) {
        val pageList = mutableListOf<PageInfo>()
        // parseCursor walks every row from before the first until moveToNext returns false.
        // pageList is returned after queryTableData completes, and is empty if no rows were read.
        super.queryTableData(PAGE_INFO_TABLE, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    pageList.add(parsePage(cursor))
                }
            }

        })
        callback.onSuccess(pageList)
    }

    override fun getPageList(startTime: Long, endTime: Long, callback: SqlCallback<List<PageInfo>>) {
        val appList = mutableListOf<PageInfo>()
        // The page open time column is the time column passed with endTime, and Id is passed as
        // the second column. startTime is not forwarded to the helper.
        super.deleteAndQueryData(PAGE_INFO_TABLE, COLUMNS_OPEN_TIME, endTime, COLUMNS_ID, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    appList.add(parsePage(cursor))
                }
            }

        })

        callback.onSuccess(appList)
    }

    /**
     * Writes all eight data columns, matching rows by PageOpenTime rather than Id. Every row whose
     * open time equals pageInfo.pageOpenTime is overwritten.
     */
    override fun updatePageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>) {
        val cv = ContentValues()
        cv.put(COLUMNS_PAGE_ID, pageInfo.pageId)
        cv.put(COLUMNS_REF_APGE_ID, pageInfo.refPageId)
        cv.put(COLUMNS_REF_PAGE_OPEN_TIME, pageInfo.refPageOpenTime)
        cv.put(COLUMNS_PLATFORM_CHANNEL, pageInfo.platFormChannel)
        cv.put(COLUMNS_LOG_SOURCE, pageInfo.logSource)
        cv.put(COLUMNS_OPEN_TIME, pageInfo.pageOpenTime)
        cv.put(COLUMNS_CLOSE_TIME, pageInfo.pageCloseTime)
        cv.put(COLUMNS_ADDITIONAL_INFO, pageInfo.additionalStr)
        callback.onSuccess(
            super.update(
                PAGE_INFO_TABLE, cv, "$COLUMNS_OPEN_TIME=?",
                arrayOf(pageInfo.pageOpenTime.toString())
            )
        )
    }
}
