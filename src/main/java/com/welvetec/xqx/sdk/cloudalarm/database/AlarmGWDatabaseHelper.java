/*
 * Provides one shared helper for the alarm gateway SQLite database, whose schema version is the
 * last constant of VERSION. On upgrade from an older version, the AlarmRecord table is dropped and
 * recreated, so stored alarms are lost.
 */
package com.welvetec.xqx.sdk.cloudalarm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.welvetec.xqx.sdk.common.bean.AlarmRecord;
import com.welvetec.xqx.sdk.common.module.database.DatabaseHelper;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.sql.SQLException;

public class AlarmGWDatabaseHelper extends DatabaseHelper {
    //数据库版本
    public enum VERSION {
        V1_2_11(1);

        private int version;

        VERSION(int version){
            this.version = version;
        }

        /**
         * Depends on declaration order: a new schema version must be added after the last constant
         * to become the version passed to the superclass.
         */
        public static VERSION getNewestVersion() {
            return VERSION.values()[VERSION.values().length - 1];
        }
    }

    private static AlarmGWDatabaseHelper instance;
    private static final String dbName = "xqx_alarm_gw.db";
    public final String tag = this.getClass().getName();

    private AlarmGWDatabaseHelper(Context context) {
        super(context, dbName, VERSION.getNewestVersion().version);
    }

    public static final synchronized AlarmGWDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmGWDatabaseHelper.class) {
                if (instance == null) {
                    // The application context is stored, so the singleton does not keep alive an
                    // Activity passed in by the caller.
                    instance = new AlarmGWDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected Class[] getTableClasses() {
        Class[] classes = new Class[]{AlarmRecord.class};
        return classes;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            LogUtils2.logWithTag(tag, "onUpgrade...oldVersion:%d,newVersion:%d", oldVersion, newVersion);
            if (oldVersion < VERSION.V1_2_11.version) {
                TableUtils.dropTable(connectionSource, AlarmRecord.class, true);
                onCreate(db, connectionSource);
                // Raising oldVersion lets any later version step added below start from this
                // schema.
                oldVersion = VERSION.V1_2_11.version;
            }

        } catch (SQLException e) {
            // A failed drop or create is only logged, and the upgrade still returns normally.
            LogUtils2.logThrowableWithTag(tag, "onUpgrade...Exception:", e);
        }
    }
}
