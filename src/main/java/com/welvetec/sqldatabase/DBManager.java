/*
 * Singleton wrapper around the SQLite database opened by OpenDoorHelper, offering count, query,
 * insert, insert-or-replace, update and delete, plus batch forms run in one transaction. Most
 * methods are synchronized on the singleton, so calls through them run one at a time. Most write
 * methods catch exceptions and report them as false or 0. query and insertOrReplace let exceptions
 * reach the caller. Batch methods commit only if the whole loop finishes without an exception and
 * otherwise roll back and return false.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;

import java.util.List;

/**
 * 本地数据库操作类
 */
public class DBManager {

    /**
     * Integer codes for the kinds of stored records, with INVALID as -1.
     */
    public class SQLType {
        public static final int INVALID = -1;
        public static final int USERPASSLOG = 0; // 开门记录
        public static final int USERPASSFAILURELOG = 1; // 开门失败记录
        public static final int USERBLUETOOTHDEVICEINFO = 2; // 门锁信息
    }

    private static final String TAG = "QC202/DBManager";
    /**
     * Primary key column name used by the id-based delete and update methods.
     */
    public static final String ID = "id";

    private OpenDoorHelper mHelper;

    private DBManager(Context context) {
        mHelper = new OpenDoorHelper(context);
        Logdeal.D(TAG, " DBManager " + Thread.currentThread().getName() + " helper " + mHelper);
    }

    private static class DBManagerInner {
        /**
         * Built on the first getInstance call from ODApplicationData.mContext, which must already
         * be set.
         */
        public static final DBManager inner = new DBManager(ODApplicationData.mContext);
    }

    public static DBManager getInstance() {
        return DBManagerInner.inner;
    }

    /**
     * 查询数量
     *
     * @param table 表名
     * @param where 条件 注意是不放 拼接sql语句的,只能用于 语句中的? 构造 sql语句
     * @param args  与条件语句中 ？ 对应 例如: "user=?"----[user]
     */
    public int count(String table, String where, String[] args) {
        // Table and where are joined straight into the SQL, and only args are bound. Example:
        // count("t", "user=?", {"u"}) runs "select count(1) from t where user=?". Since " where "
        // is always appended, where must not be empty. An error and an empty result both return 0.
        int count = 0;
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db = mHelper.getReadableDatabase();
            cursor = db.rawQuery("select count(1) from " + table + " where " + where, args);
            if (cursor != null && cursor.moveToFirst())
                count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    public synchronized Cursor query(String table, String[] columns, String selection,
                                     String[] selectionArgs, String groupBy, String having,
                                     String orderBy, String limit) {
        // Returns an open cursor that the caller owns and must close.
        SQLiteDatabase sqLiteDatabase = mHelper.getReadableDatabase();
        return sqLiteDatabase
                .query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public synchronized Cursor query(String sql) {
        return query(sql, null);
    }

    public synchronized Cursor query(String sql, String[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = mHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
        return cursor;
    }

    public synchronized Cursor query(String table, String[] columns, String selection,
                                     String[] selectionArgs) {

        return query(table, columns, selection, selectionArgs, null, null, null, null);
    }

    public synchronized Cursor query(String table, String[] columns, String selection,
                                     String[] selectionArgs, String orderBy) {
        return query(table, columns, selection, selectionArgs, null, null, orderBy, null);
    }

    /**
     * 插入开门日志
     */
    public synchronized boolean insertUserPasslog(ContentValues values) {
        return insertData(values, "userpasslog");
    }

    /**
     * 插入开门失败日志
     */
    public synchronized boolean insertUserPassFailurelog(ContentValues values) {
        return insertData(values, "userpassfailurelog");
    }

    /**
     * 插入用户拥有的门禁信息
     */
    public synchronized boolean insertUserDoorDeviceInfo(ContentValues values) {
        return insertData(values, "userbluetoothdeviceinfo");
    }

    public boolean deleteDataFromId(String id, String table) {
        // The CAST makes the text-bound id compare as an integer with the id column.
        return deleteData(table, ID + "= CAST(? AS INTEGER)", new String[]{id});
    }

    public boolean deleteDataFromSid(String sid, String table) {
        return deleteData(table, "sid=?", new String[]{sid});
    }

    public synchronized boolean insertData(ContentValues values, String table) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        boolean result = false;
        try {
            // insert returns the new row id, or -1 on failure, so a positive id means success.
            long insert = db.insert(table, null, values);
            result = insert > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public synchronized boolean batchInsertData(String table, List<ContentValues> evs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // db.insert reports a failed row by returning -1, which does not end the transaction,
            // so true means no exception was thrown, not that every row was stored.
            for (ContentValues eventLog : evs) {
                db.insert(table, null, eventLog);
            }
            // Marking success before endTransaction commits the batch; any exception skips this,
            // and endTransaction then rolls back every insert.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     * 根据设置的id插入数据
     * 同insertData方法，不同的地方在于主键冲突时替换
     */
    public synchronized long insertOrReplace(String table, ContentValues values) {
        // Returns the row id, or -1 on failure. Exceptions are not caught here.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        //SQLiteDatabase.CONFLICT_REPLACE:主键冲突时替换
        return db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 批量插入数据，主键冲突时替换
     */
    public synchronized boolean batchInsertOrReplaceData(String table, List<ContentValues> evs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues eventLog : evs) {
                // insertWithOnConflict throws on error, so one bad row rolls back the whole batch.
                db.insertWithOnConflict(table, null, eventLog, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     * 批量删除
     *
     * @param ids   数据ID
     * @param table 表格
     */
    public synchronized boolean batchDeleteDataFromIds(List<String> ids, String table) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String id : ids) {
                // All deletes commit together or not at all.
                db.delete(table, ID + "= CAST(? AS INTEGER)", new String[]{id});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     * 批量更新数据
     */
    public synchronized boolean batchUpdateDataById(String table, List<ContentValues> evs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues eventLog : evs) {
                // Each ContentValues must hold ID. If it is missing, getAsLong returns null,
                // unboxing throws, the batch is rolled back and the method returns false.
                db.update(table, eventLog, ID + "= CAST(? AS INTEGER)",
                        new String[]{Long.toString(eventLog.getAsLong(ID))});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     * idName is ignored, and the call is passed to the four-argument form.
     */
    public synchronized boolean updateData(
            ContentValues values, String table, String whereClause, String[] whereArgs,
            String idName) {
        return updateData(values, table, whereClause, whereArgs);
    }

    public synchronized boolean updateData(
            ContentValues values, String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = 0;
        boolean result = false;
        try {
            i = db.update(table, values, whereClause, whereArgs);
            // True only when at least one row changed, so matching no rows returns false, the same
            // as an error.
            result = i != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * idName is ignored, and the call is passed to the three-argument form.
     */
    public synchronized boolean deleteData(
            String table, String whereClause, String[] whereArgs, String idName) {
        return deleteData(table, whereClause, whereArgs);
    }

    public synchronized boolean deleteData(
            String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = 0;
        boolean result = false;
        try {
            i = db.delete(table, whereClause, whereArgs);
            // True only when at least one row was deleted, so matching no rows and an error both
            // give false.
            result = i != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
