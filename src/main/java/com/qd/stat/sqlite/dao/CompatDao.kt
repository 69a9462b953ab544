/*
 * Wraps an SQLiteHelper with generic query, insert, update and delete helpers for tables keyed by
 * an Id column. Each method that gets its database from the helper runs its statement and then
 * closes the database and any cursor in a finally block. isExistData instead uses a database
 * passed in by the caller and leaves it open. Query results go to an IQueryCallback, which runs
 * only when the cursor has at least one row and before the cursor is closed. Errors are caught and
 * logged, so callers get false or no callback instead of an exception.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.utils.DAYS_AGO
import com.qd.stat.utils.ONE_DAY
import com.qd.stat.utils.logD
import com.qd.stat.utils.logE

open class CompatDao(private val mSQLiteHelper: SQLiteHelper) {

    /**
     * Sorting by Id descending with a limit of 1 gives the callback only the row with the highest
     * Id among those matching the selection.
     */
    fun queryLastData(tableName: String, columns: Array<String>,
                      selection: String?, selectionArgs: Array<String>?, iQueryCallback: IQueryCallback) {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            db = mSQLiteHelper.readableDatabase
            cursor = db!!.query(tableName, columns, selection, selectionArgs, null, null, "Id DESC", "1")
            // The callback must finish reading before it returns, because the finally block closes
            // the cursor. With zero rows the callback is never called.
            if (cursor!!.count > 0) {
                iQueryCallback.parseCursor(cursor)
            }
        } catch (e: Exception) {
            Log.e(TAG, "", e)
        } finally {
            cursor?.close()
            db?.close()
        }
    }

    fun queryLastData(tableName: String, columns: Array<String>, iQueryCallback: IQueryCallback) {
        queryLastData(tableName, columns, null, null, iQueryCallback)
    }

    fun queryAllData(tableName: String, columns: Array<String>, selection: String?,
                     selectionArgs: Array<String>?, iQueryCallback: IQueryCallback) {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            db = mSQLiteHelper.readableDatabase
            // Same as queryLastData but without the limit, so the callback gets every matching
            // row, newest Id first.
            cursor = db!!.query(tableName, columns, selection, selectionArgs, null, null, "Id DESC")
            if (cursor!!.count > 0) {
                iQueryCallback.parseCursor(cursor)
            }
        } catch (e: Exception) {
            Log.e(TAG, "", e)
        } finally {
            cursor?.close()
            db?.close()
        }
    }

    fun insert(tableName: String, contentValues: ContentValues): Boolean {
        var db: SQLiteDatabase? = null
        try {
            db = mSQLiteHelper.writableDatabase
            // insertOrThrow returns the new row id, so a positive value means success. A
            // constraint violation throws and is logged here without its stack trace.
            val result = db!!.insertOrThrow(tableName, null, contentValues)
            return result > 0
        } catch (e: SQLiteConstraintException) {
            Log.e(TAG, e.toString())
            return false
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            return false
        } finally {
            db?.close()
        }
    }

    fun update(tableName: String, contentValues: ContentValues, whereClause: String, whereArgs: Array<String>): Boolean {
        var db: SQLiteDatabase? = null
        try {
            db = mSQLiteHelper.writableDatabase
            val result = db!!.update(tableName, contentValues, whereClause, whereArgs)
            // The result is true only when at least one row matched the where clause and was
            // changed.
            return result > 0
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            return false
        } finally {
            db?.close()
        }

    }

    fun delete(tableName: String, ids: Array<String>): Boolean {
        var db: SQLiteDatabase? = null
        val whereBuilder = StringBuffer()
        try {
            // Builds one placeholder per id, so ids ["3","7"] give "Id IN (?,?)" and the ids are
            // bound as arguments rather than written into the SQL.
            whereBuilder.append("Id IN (")
            for (i in ids.indices) {
                if (i != 0) {
                    whereBuilder.append(",")
                }
                whereBuilder.append("?")
            }
            whereBuilder.append(")")
            db = mSQLiteHelper.writableDatabase
            logD(TAG, "delete:  $tableName -- $whereBuilder")
            val result = db!!.delete(tableName, whereBuilder.toString(), ids)
            return result > 0
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            return false
        } finally {
            db?.close()
        }
    }

    /**
     * COUNT(Id) yields a single row. If moveToFirst fails or the query throws, the table is
     * reported as having no data.
     */
    fun isExistData(db: SQLiteDatabase, tableName: String): Boolean {
        var cursor: Cursor? = null
        try {
            cursor = db.query(tableName, arrayOf("COUNT(Id)"), null, null, null, null, null)

            var count = 0
            if (cursor!!.moveToFirst()) {
                count = cursor.getInt(0)
            }

            return count > 0
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            return false
        } finally {
            cursor?.close()
        }
    }

    fun queryTableData(tableName: String, iQueryCallback: IQueryCallback) {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            db = mSQLiteHelper.readableDatabase
            // Passing null columns and no ordering returns every column of every row, in whatever
            // order SQLite produces.
            cursor = db!!.query(tableName, null, null, null, null, null, null)
            if (cursor!!.count > 0) {
                iQueryCallback.parseCursor(cursor)
            }
        } catch (e: Exception) {
            logE(TAG, "select error " + e.message)
        } finally {
            cursor?.close()
            db?.close()
        }
    }

    /**
     * 删除 endTime 之前 N 天以上的记录，并按 orderBy 升序查询 endTime 及之前的所有记录
     */
    fun deleteAndQueryData(tableName: String, openTimeColumn: String,
                           endTime: Long, orderBy: String, iQueryCallback: IQueryCallback) {
        // tableName, openTimeColumn and orderBy go into the SQL text unquoted, so they must be
        // plain names. Suppose DAYS_AGO * ONE_DAY were 100 and endTime 1000: rows at 900 or less
        // are deleted and rows from 901 to 1000 are returned.
        val delSql = ("delete from " + tableName +
                " where " + openTimeColumn + " <= " + (endTime - DAYS_AGO * ONE_DAY))
        val selectSql = ("select * from " + tableName + " where "
                + openTimeColumn + " <= " + endTime + " order by " + orderBy + " asc")
        logD(TAG, "delSql==  $delSql")
        logD(TAG, "selectSql==  $selectSql")

        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null
        try {
            db = mSQLiteHelper.writableDatabase
            // The delete runs before the select on the same connection, so the returned rows never
            // include those just removed. The two steps are not wrapped in a transaction.
            db!!.execSQL(delSql)
            cursor = db.rawQuery(selectSql, null)
            if (cursor!!.count > 0) {
                iQueryCallback.parseCursor(cursor)
            }
        } catch (e: Exception) {
            logE(TAG, e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }
    }

    fun delete(tableName: String) {
        var db: SQLiteDatabase? = null
        // Removes every row but keeps the table.
        val del = "delete from $tableName"
        try {
            db = mSQLiteHelper.writableDatabase
            db!!.execSQL(del)
        } catch (e: Exception) {
            logE(TAG, e.toString())
        } finally {
            db?.close()
        }
    }

    /**
     * The callback receives an open cursor positioned before its first row. Implementations
     * iterate with moveToNext and must not keep the cursor after returning.
     */
    interface IQueryCallback {
        fun parseCursor(cursor: Cursor)
    }

    companion object {

        private val TAG = "CompatDao"
    }
}
