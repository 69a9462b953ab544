/*
 * A singleton that maps UserDoorDeviceInfo objects to and from rows of userbluetoothdeviceinfo
 * through DBManager. Reading and deleting both select rows by app_user_id, and the batch insert
 * writes one row per object. Several columns are named differently from the fields: roomid,
 * wifirssi and bluetoothrssi. The read mapping and the write mapping must therefore change
 * together.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the user's doors in the userbluetoothdeviceinfo table.
 */
public class UserDoorDeviceInfoManager {
    private static final String TABLE = "userbluetoothdeviceinfo";

    /**
     * Holder-class idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class Inner {
        static final UserDoorDeviceInfoManager inner = new UserDoorDeviceInfoManager();
    }

    public static UserDoorDeviceInfoManager getInstance() {
        return Inner.inner;
    }

    public ArrayList<UserDoorDeviceInfo> getUserDoorDeviceInfo(String appUserId) {
        ArrayList<UserDoorDeviceInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Any exception while reading is caught and logged, including a null cursor failing at
            // moveToNext. The caller then gets the rows read so far, which may be an empty list,
            // never null.
            cursor = DBManager.getInstance().query(TABLE, null, "app_user_id = ?", new String[]{appUserId});
            while (cursor.moveToNext()) {
                UserDoorDeviceInfo info = new UserDoorDeviceInfo();
                // Column-to-field mapping; it must match the puts in
                // batchInsertUserDoorDeviceInfo, for example roomid to room_id and wifirssi to
                // wifi_rssi.
                info.room_id = cursor.getString(cursor.getColumnIndex("roomid"));
                info.devicemac = cursor.getString(cursor.getColumnIndex("mac"));
                info.description = cursor.getString(cursor.getColumnIndex("description"));
                info.type = cursor.getString(cursor.getColumnIndex("type"));
                info.timer = cursor.getString(cursor.getColumnIndex("timer"));
                info.wifi_rssi = cursor.getString(cursor.getColumnIndex("wifirssi"));
                info.bluetooth_rssi = cursor.getString(cursor.getColumnIndex("bluetoothrssi"));
                info.version = cursor.getString(cursor.getColumnIndex("version"));
                info.app_user_id = cursor.getString(cursor.getColumnIndex("app_user_id"));
                info.province = cursor.getString(cursor.getColumnIndex("province"));
                info.city = cursor.getString(cursor.getColumnIndex("city"));
                info.project = cursor.getString(cursor.getColumnIndex("project"));
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after a partial failure too, so the cursor is closed whether or not every row
            // was read.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void deleteUserDoorDeviceInfoByAppUserId(String appUserId) {
        DBManager.getInstance().deleteData(TABLE, "app_user_id = ?", new String[]{appUserId});
    }

    /**
     * An empty list passes an empty row list to batchInsertData, and a null list throws
     * NullPointerException in the loop. Rows with the same mac are not merged here.
     */
    public void batchInsertUserDoorDeviceInfo(List<UserDoorDeviceInfo> infos) {
        List<ContentValues> rows = new ArrayList<>();
        for (UserDoorDeviceInfo info : infos) {
            ContentValues v = new ContentValues();
            v.put("roomid", info.room_id);
            v.put("mac", info.devicemac);
            v.put("description", info.description);
            v.put("type", info.type);
            v.put("timer", info.timer);
            v.put("wifirssi", info.wifi_rssi);
            v.put("bluetoothrssi", info.bluetooth_rssi);
            v.put("version", info.version);
            v.put("app_user_id", info.app_user_id);
            v.put("province", info.province);
            v.put("city", info.city);
            v.put("project", info.project);
            rows.add(v);
        }
        DBManager.getInstance().batchInsertData(TABLE, rows);
    }
}
