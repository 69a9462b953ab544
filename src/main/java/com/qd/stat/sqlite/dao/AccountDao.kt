/*
 * Stores account sign-in records in an SQLite table and converts them to and from AccountInfo
 * objects. The companion object holds the table's column names and its create and drop statements.
 * Each public method builds ContentValues or a cursor callback and hands it to an inherited
 * CompatDao helper. Once that helper call returns, the method passes the result to its
 * SqlCallback. Every read uses parseAccount to turn the cursor's current row into an AccountInfo.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.AccountInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IAccountDao

/**
 * 账号数据表
 *
 * @see IAccountDao
 */
class AccountDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), IAccountDao {

    /**
     * These names must match sqlCreate, because inserts, updates and parseAccount all address
     * columns by these strings.
     */
    companion object {
        /**
         * 账号信息数据表
         */
        private const val ACCOUNT_INFO_TABLE = "AccountInfoTable"
        /**
         * Id 列名
         */
        private const val COLUMNS_ID = "Id"
        /**
         * 用户ID 列名
         */
        private const val COLUMNS_USER_ID = "UserID"
        /**
         * 账号运营商 列名
         */
        private const val COLUMNS_PROVIDER = "Provider"
        /**
         * 账号登录时间 列名
         */
        private const val COLUMNS_SIGNIN_TIME = "SignInTime"
        /**
         * 账号登出时间 列名
         */
        private const val COLUMNS_SIGNOFF_TIME = "SignOffTime"
        /**
         * 账号附加信息 列名
         */
        private const val COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"

        /**
         * 账号查询数据表的列
         */
        private val TABLE_COLUMNS = arrayOf(COLUMNS_ID, COLUMNS_USER_ID, COLUMNS_PROVIDER,
                COLUMNS_SIGNIN_TIME, COLUMNS_SIGNOFF_TIME, COLUMNS_ADDITIONAL_INFO)

        /**
         * AUTOINCREMENT makes SQLite hand out ever-growing ids and never reuse the ids of deleted
         * rows; deleteAccount selects rows by these ids. The time columns are INTEGER so they can
         * hold the Long values from AccountInfo.
         */
        val sqlCreate = StringBuilder()
                .append("create table ").append(ACCOUNT_INFO_TABLE)
                .append("(Id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(COLUMNS_USER_ID).append(" VARCHAR(255),")
                .append(COLUMNS_PROVIDER).append(" VARCHAR(255),")
                .append(COLUMNS_SIGNIN_TIME).append(" INTEGER,")
                .append(COLUMNS_SIGNOFF_TIME).append(" INTEGER,")
                .append(COLUMNS_ADDITIONAL_INFO).append(" TEXT)")
                .toString()

        /**
         * The "if exists" clause lets this statement run even when the table was never created.
         */
        val sqlDrop = StringBuilder()
                .append("drop table if exists ").append(ACCOUNT_INFO_TABLE)
                .toString()
    }

    /**
     * 解析所查询出的[cursor]内容
     */
    private fun parseAccount(cursor: Cursor): AccountInfo {
        val accountInfo = AccountInfo()
        // getColumnIndex returns -1 for a column the cursor lacks, so the cursor must carry every
        // column named in TABLE_COLUMNS.
        accountInfo._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        accountInfo.userID = cursor.getString(cursor.getColumnIndex(COLUMNS_USER_ID))
        accountInfo.provider = cursor.getString(cursor.getColumnIndex(COLUMNS_PROVIDER))
        accountInfo.signInTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_SIGNIN_TIME))
        accountInfo.signOffTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_SIGNOFF_TIME))
        // The stored text goes back in through setAdditional, the counterpart of the additionalStr
        // value written on insert and update.
        accountInfo.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return accountInfo
    }

    override fun addAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>) {
        // Id is left out so SQLite assigns it.
        val columns = ContentValues()
        columns.put(COLUMNS_USER_ID, accountInfo.userID)
        columns.put(COLUMNS_PROVIDER, accountInfo.provider)
        columns.put(COLUMNS_SIGNIN_TIME, accountInfo.signInTime)
        columns.put(COLUMNS_SIGNOFF_TIME, accountInfo.signOffTime)
        columns.put(COLUMNS_ADDITIONAL_INFO, accountInfo.additionalStr)
        val result = insert(ACCOUNT_INFO_TABLE, columns)
        callback.onSuccess(result)
    }

    override fun deleteAccount(list: List<AccountInfo>, callback: SqlCallback<Boolean>) {
        // Rows are picked only by _id. Ids 3 and 7 become the arguments ["3", "7"], and an empty
        // list gives an empty array.
        val argsList = list.map {
            it._id.toString()
        }
        val result = super.delete(ACCOUNT_INFO_TABLE, argsList.toTypedArray())
        callback.onSuccess(result)
    }

    override fun getAccountList(beginTime: Long, endTime: Long, callback: SqlCallback<List<AccountInfo>>) {
        val list = mutableListOf<AccountInfo>()
        // The helper gets the SignInTime column with endTime, plus the Id column. The list passed
        // to the callback holds whatever parseCursor added before this call returned.
        deleteAndQueryData(ACCOUNT_INFO_TABLE, COLUMNS_SIGNIN_TIME, endTime, COLUMNS_ID, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                // Starting from before the first row, moveToNext visits every row. An empty result
                // leaves the list empty, and the callback still receives it.
                while (cursor.moveToNext()) {
                    list.add(parseAccount(cursor))
                }
            }
        })
        callback.onSuccess(list)
    }

    override fun getAllAccount(callback: SqlCallback<List<AccountInfo>>) {
        val list = mutableListOf<AccountInfo>()
        queryTableData(ACCOUNT_INFO_TABLE, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    list.add(parseAccount(cursor))
                }
            }
        })
        callback.onSuccess(list)
    }

    override fun getLastAccountInfo(callback: SqlCallback<AccountInfo>) {
        var info: AccountInfo? = null
        // TABLE_COLUMNS names every column that parseAccount reads.
        queryLastData(ACCOUNT_INFO_TABLE, TABLE_COLUMNS, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                // Only the first row is parsed. With no rows, info stays null and the callback
                // receives null.
                if (cursor.moveToFirst()) {
                    info = parseAccount(cursor)
                }
            }
        })
        callback.onSuccess(info)
    }

    override fun updateAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>) {
        val columns = ContentValues()
        columns.put(COLUMNS_USER_ID, accountInfo.userID)
        columns.put(COLUMNS_PROVIDER, accountInfo.provider)
        columns.put(COLUMNS_SIGNIN_TIME, accountInfo.signInTime)
        columns.put(COLUMNS_SIGNOFF_TIME, accountInfo.signOffTime)
        columns.put(COLUMNS_ADDITIONAL_INFO, accountInfo.additionalStr)
        // Rows are matched by SignInTime, not by _id. With a sign-in time of 5000, every row
        // storing 5000 is overwritten, and nothing changes if no row matches.
        val result = super.update(ACCOUNT_INFO_TABLE, columns, COLUMNS_SIGNIN_TIME + " = ?", arrayOf(accountInfo.signInTime.toString()))
        callback.onSuccess(result)
    }
}
