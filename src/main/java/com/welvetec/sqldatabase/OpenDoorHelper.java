/*
 * Creates and migrates the local SQLite file that holds door-opening pass logs, failure logs,
 * Bluetooth device info, room location info, RF card records, RF card logs and firmware version
 * info. SQLiteOpenHelper calls onCreate when the file does not exist yet. It calls onUpgrade when
 * the stored schema number is lower than VERSION, passing the stored number as oldVersion. The
 * tables that each upgrade step adds use the same definitions that onCreate uses.
 */
package com.welvetec.sqldatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvetec.opendoor.Logdeal;

/**
 * Opens opendoor_taldabex.db. onCreate builds the full schema for the current VERSION, and onUpgrade
 * brings an older file forward one version step at a time.
 */
public class OpenDoorHelper extends SQLiteOpenHelper {
    private static final String TAG = "QC202/OpenDoorHelper";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing files. A schema change
     * therefore needs a new block at the end of onUpgrade and the same change in onCreate, because
     * a new install runs only onCreate and is not followed by onUpgrade.
     */
    public static final int VERSION = 12;
    public static final String DATABASE = "opendoor_taldabex.db";

    public OpenDoorHelper(Context context) {
        // Passing null as the cursor factory selects the platform's default cursors. The file is
        // opened lazily on the first getReadableDatabase or getWritableDatabase call, not here.
        super(context, DATABASE, null, VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        Logdeal.D(TAG, " oncreate...version:" + VERSION);
        db.execSQL("create table if not exists userpasslog( " +
                "id INTEGER PRIMARY KEY," +
                "status TEXT,recordindex TEXT,appuserid TEXT," +
                "roomid TEXT,serverid TEXT" +
                ",devicemac TEXT," +
                "createtime TEXT,passmethod TEXT );");
        db.execSQL("create table if not exists userpassfailurelog( " +
                "id INTEGER PRIMARY KEY," +
                "status TEXT,appuserid TEXT," +
                "phoneinfo TEXT,mac TEXT," +
                "type TEXT," +
                "timestamp TEXT" +
                ",reason TEXT );");
        // The last four columns (app_user_id, province, city and project) are the ones that the
        // version 9 and 11 upgrade steps add with ALTER TABLE. Here they are declared directly,
        // with the same null defaults.
        db.execSQL("create table if not exists userbluetoothdeviceinfo( " +
                "id INTEGER PRIMARY KEY," +
                "roomid TEXT,mac TEXT," +
                "description TEXT,type TEXT," +
                "timer TEXT,wifirssi TEXT,bluetoothrssi TEXT,version TEXT,app_user_id TEXT default null,province TEXT default null,city TEXT default null,project TEXT default null );");
        db.execSQL("create table if not exists  userroomlocationinfo( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT default null," +
                "project_group_build_unit_id INTEGER default 0," +
                "password_num INTEGER default 0 );");
        // The four-column UNIQUE constraint with ON CONFLICT REPLACE turns an insert of an already
        // stored user, card number, state and timestamp combination into delete-then-insert, so
        // the row gets a new AUTOINCREMENT id instead of the insert failing. SQLite treats NULLs
        // as distinct in UNIQUE, so rows with a null app_user_id never replace each other.
        db.execSQL("CREATE TABLE IF NOT EXISTS OpendoorRFCard ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "app_user_id TEXT DEFAULT NULL,"
                + "card_no INTEGER DEFAULT 0,"
                + "card_state INTEGER DEFAULT 0,"
                + "card_timestamp INTEGER DEFAULT 0,"
                + "UNIQUE(app_user_id, card_no,card_state,card_timestamp) ON CONFLICT REPLACE "
                + ");");
        // Uses the same replace rule as OpendoorRFCard, with mac added to the key. The same card
        // event at two different macs gives two rows, and is_upload and create_time play no part
        // in matching.
        db.execSQL("CREATE TABLE IF NOT EXISTS OpendoorRFCardLog ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "app_user_id TEXT DEFAULT NULL,"
                + "mac TEXT DEFAULT NULL,"
                + "card_no INTEGER DEFAULT 0,"
                + "card_state INTEGER DEFAULT 0,"
                + "card_timestamp INTEGER DEFAULT 0,"
                + "is_upload INTEGER DEFAULT 0,"
                + "create_time INTEGER DEFAULT 0,"
                + "UNIQUE(app_user_id,mac,card_no,card_state,card_timestamp) ON CONFLICT REPLACE "
                + ");");

        // Keeps at most one row per non-null project. Storing firmware info for a project that
        // already has a row replaces that row.
        db.execSQL("CREATE TABLE IF NOT EXISTS FirmwareVersionInfo ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "project TEXT DEFAULT NULL ,"
                + "file_uri TEXT DEFAULT NULL,"
                + "version_code INTEGER DEFAULT 0,"
                + "lowest_version_code INTEGER DEFAULT 0,"
                + "version TEXT DEFAULT NULL,"
                + "md5sum TEXT DEFAULT NULL,"
                + "file_path TEXT DEFAULT NULL,"
                + "file_size INTEGER DEFAULT 0,"
                + " UNIQUE(project) ON CONFLICT REPLACE "
                + ");");
    }




    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logdeal.D(TAG, "onUpgrade oldVersion = " + oldVersion + " newVersion == " + newVersion);

        // Each step raises oldVersion to its target so that the following if blocks run in order.
        // Starting from 7, all five blocks run and end at 12; starting from 10, only the version
        // 11 and 12 steps run.
        if (oldVersion < 8) {
            db.execSQL("create table if not exists  userroomlocationinfo( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT default null," +
                    "project_group_build_unit_id INTEGER default 0," +
                    "password_num INTEGER default 0 );");

            oldVersion = 8;
        }

        if (oldVersion < 9) {
            // This step and the version 11 step alter userbluetoothdeviceinfo, so the old file
            // must already contain that table.
            db.execSQL(" alter table userbluetoothdeviceinfo add column app_user_id text default null;");
            // Dropping and recreating the table discards every row already stored in
            // userroomlocationinfo, so upgraded files start with it empty.
            db.execSQL("drop table if exists userroomlocationinfo");
            db.execSQL("create table if not exists  userroomlocationinfo( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT,app_user_id TEXT default null," +
                    "project_group_build_unit_id INTEGER default 0," +
                    "password_num INTEGER default 0 );");

            oldVersion = 9;
        }

        if (oldVersion < 10) {
            db.execSQL("CREATE TABLE IF NOT EXISTS OpendoorRFCard ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "app_user_id TEXT DEFAULT NULL,"
                    + "card_no INTEGER DEFAULT 0,"
                    + "card_state INTEGER DEFAULT 0,"
                    + "card_timestamp INTEGER DEFAULT 0,"
                    + "UNIQUE(app_user_id, card_no,card_state,card_timestamp) ON CONFLICT REPLACE "
                    + ");");

            db.execSQL("CREATE TABLE IF NOT EXISTS OpendoorRFCardLog ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "app_user_id TEXT DEFAULT NULL,"
                    + "mac TEXT DEFAULT NULL,"
                    + "card_no INTEGER DEFAULT 0,"
                    + "card_state INTEGER DEFAULT 0,"
                    + "card_timestamp INTEGER DEFAULT 0,"
                    + "is_upload INTEGER DEFAULT 0,"
                    + "create_time INTEGER DEFAULT 0,"
                    + "UNIQUE(app_user_id,mac,card_no,card_state,card_timestamp) ON CONFLICT REPLACE "
                    + ");");

            oldVersion = 10;
        }

        if (oldVersion < 11) {
            db.execSQL(" alter table userbluetoothdeviceinfo add column province text default null;");
            db.execSQL(" alter table userbluetoothdeviceinfo add column city text default null;");
            db.execSQL(" alter table userbluetoothdeviceinfo add column project text default null;");

            oldVersion = 11;
        }

        // This is the last step, so oldVersion is not raised afterwards. A later step would need
        // to add that assignment here, before its own block.
        if (oldVersion < 12) {
            db.execSQL("CREATE TABLE IF NOT EXISTS FirmwareVersionInfo ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "project TEXT DEFAULT NULL ,"
                    + "file_uri TEXT DEFAULT NULL,"
                    + "version_code INTEGER DEFAULT 0,"
                    + "lowest_version_code INTEGER DEFAULT 0,"
                    + "version TEXT DEFAULT NULL,"
                    + "md5sum TEXT DEFAULT NULL,"
                    + "file_path TEXT DEFAULT NULL,"
                    + "file_size INTEGER DEFAULT 0,"
                    + " UNIQUE(project) ON CONFLICT REPLACE "
                    + ");");
        }
    }
}
