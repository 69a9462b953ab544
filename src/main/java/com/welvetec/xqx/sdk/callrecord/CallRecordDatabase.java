/*
 * Provides the single SQLite database for call records, built on the shared database helper with
 * one table for Record. Callers reach it through getInstance, which needs the session context to
 * be available on first use. When an older schema version is found on upgrade, the record table is
 * dropped and recreated, so stored records are lost.
 */
package com.welvetec.xqx.sdk.callrecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.module.database.DatabaseHelper;
import com.welvetec.xqx.sdk.zxj.bean.Record;

import java.sql.SQLException;

public class CallRecordDatabase extends DatabaseHelper
{


    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "zxj_call_record.db";

    private static CallRecordDatabase instance;

    /**
     * Creates the instance from the session's context on the first call and returns that same
     * object on every later call.
     */
    public static synchronized CallRecordDatabase getInstance() {
        if (instance == null) {
            synchronized (CallRecordDatabase.class) {
                if (instance == null) {
                    instance = new CallRecordDatabase(SessionManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    private CallRecordDatabase(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        if (oldVersion < DB_VERSION) {
            try {
                TableUtils.dropTable(connectionSource, Record.class, true);
                onCreate(db, connectionSource);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Lists the entity classes this database manages; here only Record.
     */
    @Override
    protected Class[] getTableClasses() {
        return new Class[]{
                Record.class
        };
    }
}
