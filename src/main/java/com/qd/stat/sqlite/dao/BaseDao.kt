/*
 * Keeps app, device and log metadata in one SQLite table and reads the newest row back as a
 * BaseInfo. The companion object builds the table name, column names, the query projection and the
 * create and drop statements once, when the class is first used. addOrUpdateBaseInfo turns a
 * BaseInfo into ContentValues, then calls getBaseInfo to find the newest stored row. It updates
 * that row by Id, or inserts a new row when the table is empty. getLatestBaseInfo hands the same
 * lookup to a callback, and both callback methods call onSuccess before they return.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.BaseInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IBaseDao

/**
 * The helper goes to CompatDao, whose insert, update and queryLastData do the actual database
 * work.
 */
class BaseDao(mSQLiteHelper: SQLiteHelper) :CompatDao(mSQLiteHelper), IBaseDao{

    /**
     * Every name here is set in the init block below, so callers reading the public columns or
     * sqlCreate after class load always see filled values, and the private set keeps them from
     * being changed outside.
     */
    companion object {
        private var BASE_INFO_TABLE = ""
        lateinit var COLUMNS_ID: String
            private set
        lateinit var COLUMNS_CHANNEL: String
            private set
        lateinit var COLUMNS_KEY: String
            private set
        lateinit var COLUMNS_NAME: String
            private set
        lateinit var COLUMNS_PACKAGE_NAME: String
            private set
        lateinit var COLUMNS_VERSION: String
            private set
        lateinit var COLUMNS_DEVICE_BRAND: String
            private set
        lateinit var COLUMNS_DEVICE_ID: String
            private set
        lateinit var COLUMNS_DEVICE_MODEL: String
            private set
        lateinit var COLUMNS_MOBILE_OPERATOR: String
            private set
        lateinit var COLUMNS_SDK_VERSION: String
            private set
        lateinit var COLUMNS_SYSTEM_NAME: String
            private set
        lateinit var COLUMNS_SYSTEM_VERSION: String
            private set
        /**
         * These columns are private because only this class's SQL, parsing and writes use them.
         */
        private lateinit var COLUMNS_USER_ID: String
        private lateinit var COLUMNS_PROJECT_ID: String
        private lateinit var COLUMNS_LOG_SOURCE_END: String
        private lateinit var COLUMNS_LOG_VERSION: String
        private lateinit var COLUMNS_ROM_ID: String
        private lateinit var COLUMNS_ROM_NAME: String
        private lateinit var COLUMNS_ADDITIONAL_INFO: String

        /**
         * This is the projection passed to queryLastData. parseBase looks columns up by name, so
         * order does not matter, but a column left out here makes getColumnIndex return -1 in
         * parseBase.
         */
        val TABLE_COLUMNS: Array<String>

        var sqlCreate: String = ""
            private set
        var sqlDrop: String = ""
            private set

        init {
            BASE_INFO_TABLE = "BaseInfoTable"
            COLUMNS_ID = "Id"
            COLUMNS_CHANNEL = "ApplicationChannel"
            COLUMNS_KEY = "ApplicationKey"
            COLUMNS_NAME = "ApplicationName"
            COLUMNS_PACKAGE_NAME = "ApplicationPackageName"
            COLUMNS_VERSION = "ApplicationVersion"
            COLUMNS_DEVICE_BRAND = "DeviceBrand"
            COLUMNS_DEVICE_ID = "DeviceId"
            COLUMNS_DEVICE_MODEL = "DeviceModel"
            COLUMNS_MOBILE_OPERATOR = "MobileOperator"
            COLUMNS_SDK_VERSION = "SDKVersion"
            COLUMNS_SYSTEM_NAME = "SystemName"
            COLUMNS_SYSTEM_VERSION = "SystemVersion"
            COLUMNS_USER_ID = "UserId"
            COLUMNS_PROJECT_ID = "ProjectId"
            COLUMNS_LOG_SOURCE_END = "LogSourceEnd"
            COLUMNS_LOG_VERSION = "LogVersion"
            COLUMNS_ROM_ID = "RomId"
            COLUMNS_ROM_NAME = "RomName"
            COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"

            TABLE_COLUMNS = arrayOf(
                    COLUMNS_ID,
                    COLUMNS_USER_ID,
                    COLUMNS_PROJECT_ID,
                    COLUMNS_LOG_SOURCE_END,
                    COLUMNS_LOG_VERSION,
                    COLUMNS_CHANNEL,
                    COLUMNS_KEY,
                    COLUMNS_NAME,
                    COLUMNS_PACKAGE_NAME,
                    COLUMNS_VERSION,
                    COLUMNS_ROM_ID,
                    COLUMNS_ROM_NAME,
                    COLUMNS_DEVICE_BRAND,
                    COLUMNS_DEVICE_ID,
                    COLUMNS_DEVICE_MODEL,
                    COLUMNS_MOBILE_OPERATOR,
                    COLUMNS_SDK_VERSION,
                    COLUMNS_SYSTEM_NAME,
                    COLUMNS_SYSTEM_VERSION,
                    COLUMNS_ADDITIONAL_INFO
            )

            // Id is the only integer column and is auto-assigned. AdditionalInfo is TEXT and
            // everything else is VARCHAR(255), which SQLite treats as text without enforcing the
            // length. A new column must be added here, to TABLE_COLUMNS, to parseBase and to
            // addOrUpdateBaseInfo.
            sqlCreate = "create table " + BASE_INFO_TABLE + " (" +
                    COLUMNS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMNS_USER_ID + " VARCHAR(255)," +
                    COLUMNS_PROJECT_ID + " VARCHAR(255)," +
                    COLUMNS_LOG_SOURCE_END + " VARCHAR(255)," +
                    COLUMNS_LOG_VERSION + " VARCHAR(255)," +
                    COLUMNS_CHANNEL + " VARCHAR(255)," +
                    COLUMNS_KEY + " VARCHAR(255)," +
                    COLUMNS_NAME + " VARCHAR(255)," +
                    COLUMNS_PACKAGE_NAME + " VARCHAR(255)," +
                    COLUMNS_VERSION + " VARCHAR(255)," +
                    COLUMNS_ROM_ID + " VARCHAR(255)," +
                    COLUMNS_ROM_NAME + " VARCHAR(255)," +
                    COLUMNS_DEVICE_BRAND + " VARCHAR(255)," +
                    COLUMNS_DEVICE_ID + " VARCHAR(255)," +
                    COLUMNS_DEVICE_MODEL + " VARCHAR(255)," +
                    COLUMNS_MOBILE_OPERATOR + " VARCHAR(255)," +
                    COLUMNS_SDK_VERSION + " VARCHAR(255)," +
                    COLUMNS_SYSTEM_NAME + " VARCHAR(255)," +
                    COLUMNS_SYSTEM_VERSION + " VARCHAR(255)," +
                    COLUMNS_ADDITIONAL_INFO + " TEXT)"

            // With "if exists", the drop succeeds even when the table was never created.
            sqlDrop = "drop table if exists $BASE_INFO_TABLE"
        }
    }

    /**
     * Precondition: the cursor is already positioned on a row and contains every column in
     * TABLE_COLUMNS. SQL NULL values come back from getString as null, apart from Id, which getInt
     * reads.
     */
    private fun parseBase(cursor: Cursor): BaseInfo {
        val baseInfo = BaseInfo()
        baseInfo._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        baseInfo.userId = cursor.getString(cursor.getColumnIndex(COLUMNS_USER_ID))
        baseInfo.projectId = cursor.getString(cursor.getColumnIndex(COLUMNS_PROJECT_ID))
        baseInfo.logSourceEnd = cursor.getString(cursor.getColumnIndex(COLUMNS_LOG_SOURCE_END))
        baseInfo.logVersion = cursor.getString(cursor.getColumnIndex(COLUMNS_LOG_VERSION))
        baseInfo.applicationChannel = cursor.getString(cursor.getColumnIndex(COLUMNS_CHANNEL))
        baseInfo.applicationKey = cursor.getString(cursor.getColumnIndex(COLUMNS_KEY))
        baseInfo.applicationName = cursor.getString(cursor.getColumnIndex(COLUMNS_NAME))
        baseInfo.applicationPackageName = cursor.getString(cursor.getColumnIndex(COLUMNS_PACKAGE_NAME))
        baseInfo.applicationVersion = cursor.getString(cursor.getColumnIndex(COLUMNS_VERSION))
        baseInfo.romId = cursor.getString(cursor.getColumnIndex(COLUMNS_ROM_ID))
        baseInfo.romName = cursor.getString(cursor.getColumnIndex(COLUMNS_ROM_NAME))
        baseInfo.deviceBrand = cursor.getString(cursor.getColumnIndex(COLUMNS_DEVICE_BRAND))
        baseInfo.deviceId = cursor.getString(cursor.getColumnIndex(COLUMNS_DEVICE_ID))
        baseInfo.deviceModel = cursor.getString(cursor.getColumnIndex(COLUMNS_DEVICE_MODEL))
        baseInfo.mobileOperator = cursor.getString(cursor.getColumnIndex(COLUMNS_MOBILE_OPERATOR))
        baseInfo.sdkVersion = cursor.getString(cursor.getColumnIndex(COLUMNS_SDK_VERSION))
        baseInfo.systemName = cursor.getString(cursor.getColumnIndex(COLUMNS_SYSTEM_NAME))
        baseInfo.systemVersion = cursor.getString(cursor.getColumnIndex(COLUMNS_SYSTEM_VERSION))
        // The stored string goes through setAdditional, mirroring how addOrUpdateBaseInfo writes
        // additionalStr.
        baseInfo.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return baseInfo
    }


    /**
     * Id is never put into values. An insert lets SQLite assign the next Id, and an update leaves
     * the existing Id unchanged.
     */
    override fun addOrUpdateBaseInfo(baseInfo: BaseInfo, callback: SqlCallback<Boolean>) {
        val values = ContentValues()
        values.put(COLUMNS_USER_ID, baseInfo.userId)
        values.put(COLUMNS_PROJECT_ID, baseInfo.projectId)
        values.put(COLUMNS_LOG_SOURCE_END, baseInfo.logSourceEnd)
        values.put(COLUMNS_LOG_VERSION, baseInfo.logVersion)
        values.put(COLUMNS_CHANNEL, baseInfo.applicationChannel)
        values.put(COLUMNS_KEY, baseInfo.applicationKey)
        values.put(COLUMNS_NAME, baseInfo.applicationName)
        values.put(COLUMNS_PACKAGE_NAME, baseInfo.applicationPackageName)
        values.put(COLUMNS_VERSION, baseInfo.applicationVersion)
        values.put(COLUMNS_ROM_ID, baseInfo.romId)
        values.put(COLUMNS_ROM_NAME, baseInfo.romName)
        values.put(COLUMNS_DEVICE_BRAND, baseInfo.deviceBrand)
        values.put(COLUMNS_DEVICE_ID, baseInfo.deviceId)
        values.put(COLUMNS_DEVICE_MODEL, baseInfo.deviceModel)
        values.put(COLUMNS_MOBILE_OPERATOR, baseInfo.mobileOperator)
        values.put(COLUMNS_SDK_VERSION, baseInfo.sdkVersion)
        values.put(COLUMNS_SYSTEM_NAME, baseInfo.systemName)
        values.put(COLUMNS_SYSTEM_VERSION, baseInfo.systemVersion)
        values.put(COLUMNS_ADDITIONAL_INFO, baseInfo.additionalStr)
        // The lookup runs after the values are built and decides the write below. For example, on
        // an empty table it returns null and the insert creates Id 1. The next call finds Id 1 and
        // updates it, so repeated calls keep rewriting that one row.
        val currentInfo = getBaseInfo()

        // Update the latest stored row if there is one, otherwise insert a new row
        val success: Boolean
        if (currentInfo != null) {
            // The Id is passed as a bound argument to the "Id = ?" clause rather than joined into
            // the SQL.
            success = super.update(BASE_INFO_TABLE, values, "$COLUMNS_ID = ?", arrayOf(currentInfo._id.toString()))
        } else {
            success = super.insert(BASE_INFO_TABLE, values)
        }
        // onSuccess is called even when the write reports false, so callers must check the Boolean
        // itself.
        callback.onSuccess(success)
    }


    /**
     * The result depends on queryLastData calling parseCursor before it returns, because baseInfo
     * is read right after that call. Only the cursor's first row is parsed, and null is returned
     * when the cursor has no rows.
     */
    fun getBaseInfo(): BaseInfo? {
        var baseInfo: BaseInfo? = null
        super.queryLastData(BASE_INFO_TABLE, TABLE_COLUMNS, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                if (cursor.moveToFirst()) {
                    baseInfo = parseBase(cursor)
                }
            }
        })
        return baseInfo
    }


    /**
     * On an empty table this passes null to onSuccess, because getBaseInfo found no row.
     */
    override fun getLatestBaseInfo(callback: SqlCallback<BaseInfo>) {
        callback.onSuccess(getBaseInfo())
    }

}
