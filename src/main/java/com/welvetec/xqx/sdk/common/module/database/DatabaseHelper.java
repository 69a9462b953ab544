/*
 * ORMLite SQLite open helper base that, when the database file is first created, makes one table
 * per entity class supplied by a subclass through getTableClasses.
 */
package com.welvetec.xqx.sdk.common.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.sql.SQLException;

public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {
  private static final String TAG = "xqx/AbsDatabaseHelper";

  protected abstract Class[] getTableClasses();

  public DatabaseHelper(Context context, String databaseName, int currentVersion) {
    // A null cursor factory selects the default; currentVersion is the schema version
    // SQLiteOpenHelper compares with the stored one.
    super(context, databaseName, null, currentVersion);
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    try {
      LogUtils2.logWithTag(TAG, "onCreate...");
      Class[] tableClasses = getTableClasses();
      if (tableClasses != null && tableClasses.length > 0) {
        for (Class tableClz : tableClasses) {
          // An SQLException stops the loop at the failing class; tables created before it remain
          // and the error is only logged.
          TableUtils.createTable(connectionSource, tableClz);
        }
      }
    } catch (SQLException e) {
      LogUtils2.logThrowableWithTag(TAG, "onCreate...Exception:", e);
    }
  }
}
