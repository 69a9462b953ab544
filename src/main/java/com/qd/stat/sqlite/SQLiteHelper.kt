/*
 * Opens the SQLite database and builds its seven tables from the create statements that each DAO
 * exposes. On creation every table's SQL runs in turn. On upgrade all seven tables are dropped and
 * then recreated, so stored rows are lost. Each statement runs through a wrapper that logs and
 * swallows its exception, so one failing statement does not stop the rest.
 */
package com.qd.stat.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.qd.stat.sqlite.dao.AccountDao
import com.qd.stat.sqlite.dao.ApplicationDao
import com.qd.stat.sqlite.dao.BaseDao
import com.qd.stat.sqlite.dao.EventDao
import com.qd.stat.sqlite.dao.NetworkDao
import com.qd.stat.sqlite.dao.PageDao
import com.qd.stat.sqlite.dao.PositionDao
import com.qd.stat.utils.logE

class SQLiteHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    private fun onExecuteSQL(db: SQLiteDatabase,sql:String) {
        try {
            db.execSQL(sql)
        } catch (e:Exception) {
            logE(TAG, e.toString())
        }
    }
    override fun onCreate(db: SQLiteDatabase?) {
        logE(TAG,"创建数据库")
        // A null database throws at once instead of leaving the schema unbuilt without any sign.
        if (db == null) {
            throw NullPointerException()
        }
        onExecuteSQL(db, BaseDao.sqlCreate)
        onExecuteSQL(db, ApplicationDao.sqlCreate)
        onExecuteSQL(db, AccountDao.sqlCreate)
        onExecuteSQL(db, PageDao.sqlCreate)
        onExecuteSQL(db, EventDao.sqlCreate)
        onExecuteSQL(db, PositionDao.sqlCreate)
        onExecuteSQL(db, NetworkDao.sqlCreate)

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        logE(TAG,"onUpgrade oldVersion:$oldVersion newVersion:$newVersion")
        if (db != null) {
            onExecuteSQL(db,AccountDao.sqlDrop)
            onExecuteSQL(db,ApplicationDao.sqlDrop)
            onExecuteSQL(db,BaseDao.sqlDrop)
            onExecuteSQL(db,EventDao.sqlDrop)
            onExecuteSQL(db,NetworkDao.sqlDrop)
            onExecuteSQL(db,PageDao.sqlDrop)
            onExecuteSQL(db,PositionDao.sqlDrop)
            // Rebuilding through onCreate keeps the schema defined in one place, so the upgrade
            // path creates exactly what a fresh install does.
            onCreate(db)
        }
    }

    companion object {
        private const val DB_NAME = "QDAnalytics"
        /**
         * Raising this value makes existing installs run onUpgrade. For example, a database stored
         * at version 1 and opened with 2 loses all of its recorded statistics.
         */
        private const val DB_VERSION = 2
        private const val TAG = "SQLiteHelper"
    }

}
