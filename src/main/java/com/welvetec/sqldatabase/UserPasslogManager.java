/*
 * Stores and reads door-pass log rows in the "userpasslog" table through the DBManager singleton,
 * turning each row into a UserPasslog. insertUserPasslog first checks for an identical entry
 * before writing, and updateUserPasslog rewrites a row chosen by its id; rows carry a status of
 * "new" or "uploaded". Reads either parse whole rows through parseCursor or pull the highest
 * recordindex for one device. Every method closes its cursor in a finally block and catches query
 * errors, returning an empty or partial list, null, false or 0 instead.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

import com.welvetec.opendoor.Logdeal;

import java.util.ArrayList;
import java.util.HashMap;

public class UserPasslogManager {
    private static final String TAG = "QC202/UserPasslogManager";
    //用同步锁来保证操作数据库操作时候的原子性
    private final static Object mLock                 = new Object();

    /**
     * Holder idiom: the JVM builds the single instance the first time getInstance reads this
     * field, without explicit locking.
     */
    private static class UserPasslogManagerInner {
        public static final UserPasslogManager inner = new UserPasslogManager();
    }

    private UserPasslogManager() {

    }

    public static UserPasslogManager getInstance() {
        return UserPasslogManagerInner.inner;
    }

    public void initLoad() {

    }

    public ArrayList<UserPasslog> getUserPasslog() {
        // mLock is taken only here and in updateUserPasslog, so these two calls exclude each other
        // but not the other methods, which run unlocked or, like queryRecordIndex, lock on the
        // instance instead.
        synchronized (mLock) {
            return query();
        }
    }

    /**
     * Reads every row with no selection or ordering; if an exception is thrown, the rows parsed
     * before it are returned, which is often an empty list.
     */
    public ArrayList<UserPasslog> query() {
        Cursor              cursor       = null;
        ArrayList<UserPasslog> results      = new ArrayList<>();
        DBManager           dbManager    = DBManager.getInstance();
        try {
            cursor = dbManager.query("userpasslog", null, null, null);
            parseCursor(results, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Returns every non-null recordindex in table order and also fills the caller's map with
     * recordindex -> id; a repeated recordindex appears twice in the list, while the map keeps the
     * id of the last such row.
     */
    public synchronized ArrayList<String> queryRecordIndex(final HashMap<String, String> bindcardids) {
        Logdeal.D(TAG, " querySid " + Thread.currentThread().getName());
        ArrayList<String>   results      = new ArrayList<>();
        Cursor              cursor       = null;
        DBManager           dbManager    = DBManager.getInstance();
        String sql = "select recordindex, id from userpasslog";
        try {
            cursor = dbManager.query(sql);
            // moveToFirst is false for an empty result, so the loop is skipped and an empty list
            // is returned.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String cardid = cursor.getString(0);
                    if (cardid != null) {
                        results.add(cardid);
                        bindcardids.put(cardid, cursor.getString(1));
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Overwrites all eight data columns of the row whose id equals userPasslog.getId(); the id
     * column itself is never changed here.
     */
    public void updateUserPasslog(UserPasslog userPasslog) {
        ContentValues values = new ContentValues();
        values.put("status", userPasslog.getStatus());
        values.put("recordindex", userPasslog.getIndex());
        values.put("appuserid", userPasslog.getAppUserID());
        values.put("roomid", userPasslog.getRoomID());
        values.put("serverid", userPasslog.getServerID());
        values.put("devicemac", userPasslog.getDeviceMac());
        values.put("createtime", userPasslog.getCreateTime());
        values.put("passmethod", userPasslog.getPassMethod());
        synchronized (mLock) {
            final DBManager dbManager = DBManager.getInstance();
            dbManager.updateData(values, "userpasslog", "id=?", new String[]{String.valueOf(userPasslog.getId())});
        }
    }

    /**
     * Returns the id, as text, of the first row whose createtime equals the given value, or null
     * when nothing matches or the query fails.
     */
    public String isExistsTimestamp(String timestamp) {
        String    id        = null;
        DBManager dbManager = DBManager.getInstance();
        Cursor    cursor    = null;
        try {
            cursor = dbManager.query("userpasslog", null, "createtime = ?", new String[]{timestamp});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex("id");
                    id = cursor.getString(idIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    public boolean isExistsPassLog(String appUserID, String deviceMac, String passMethod, String timestamp) {
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance().query("userpasslog", null,
                    "appuserid = ? AND devicemac = ? AND passmethod = ? AND createtime = ?",
                    new String[]{String.valueOf(appUserID), String.valueOf(deviceMac), String.valueOf(passMethod), timestamp});
            // A count above zero means some row already has the same user, device, pass method and
            // createtime, which insertUserPasslog treats as a duplicate.
            if (cursor != null && cursor.getCount() > 0) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isExists;
    }

    /**
     * Only the first row with this createtime is removed; any other rows sharing the timestamp
     * stay.
     */
    public void deleteUserPasslogByTimeStamp(String timestamp) {
        final String id = isExistsTimestamp(timestamp);
        if(id != null){
            DBManager.getInstance().deleteDataFromId(id, "userpasslog");
        }
    }

    public void deleteUserPasslogByID(String id){
        if(id != null)
              DBManager.getInstance().deleteDataFromId(id, "userpasslog");
    }

    /**
     * When an identical row already exists, the entry is only logged, so inserting the same log
     * twice leaves one row.
     */
    public void insertUserPasslog(UserPasslog userPasslog) {
        // 避免重复记录
        boolean isExists = isExistsPassLog(userPasslog.getAppUserID(), userPasslog.getDeviceMac(), userPasslog.getPassMethod(), userPasslog.getCreateTime());
        if(!isExists) {
            ContentValues values = new ContentValues();
            values.put("status", userPasslog.getStatus());
            values.put("recordindex", userPasslog.getIndex());
            values.put("appuserid", userPasslog.getAppUserID());
            values.put("roomid", userPasslog.getRoomID());
            values.put("serverid", userPasslog.getServerID());
            values.put("devicemac", userPasslog.getDeviceMac());
            values.put("createtime", userPasslog.getCreateTime());
            values.put("passmethod", userPasslog.getPassMethod());
            DBManager.getInstance().insertUserPasslog(values);
        } else {
            Logdeal.D(TAG, "isExistsPassLog" + " appuserid:" + userPasslog.getAppUserID() + " deviceMac：" + userPasslog.getDeviceMac() + " passmethod：" + userPasslog.getPassMethod() + " timestamp：" + userPasslog.getCreateTime());
        }
    }

    /**
     * column is passed as the whole selection and must hold exactly one ? placeholder, because the
     * keyword is bound as "%keyword%"; for example, column "devicemac like ?" with keyword "AB"
     * binds "%AB%" and matches any device containing AB.
     */
    public ArrayList<UserPasslog> query(String column, String keyword) {
        Cursor              cursor       = null;
        ArrayList<UserPasslog> results      = new ArrayList<>();
        DBManager dbManager = DBManager.getInstance();
        try {
            cursor = dbManager.query("userpasslog", null, column, new String[]{"%" + keyword + "%"});
            parseCursor(results, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    public ArrayList<UserPasslog> queryTopandOrderbyRecordIndex(String count ){
        ArrayList<UserPasslog> results    = new ArrayList<>();
        final DBManager dbManager = DBManager.getInstance();
        Cursor  cursor = null;
        try {
            // count must parse as an int: "20" gives "limit 0, 20", the 20 rows with status "new"
            // and the largest recordindex. A non-numeric count throws NumberFormatException, which
            // the catch turns into an empty list.
            cursor = dbManager.query("select * from userpasslog where status = " + "'" + UserLogStatus.New + "'" + " order by recordindex desc  limit 0, " +  Integer.parseInt(count));
            parseCursor(results, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    public ArrayList<UserPasslog> queryTopPassLogOrderByCreatetime(String count) {
        ArrayList<UserPasslog> results = new ArrayList<>();
        final DBManager        dbManager = DBManager.getInstance();
        Cursor                 cursor = null;
        try {
            // Same as queryTopandOrderbyRecordIndex, but it ranks the "new" rows by createtime,
            // newest first.
            cursor = dbManager.query("select * from userpasslog where status = " + "'" + UserLogStatus.New + "'" + " order by createtime desc  limit 0, " +  Integer.parseInt(count));
            parseCursor(results, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Gives the largest recordindex among this device's rows already marked "uploaded", or 0 when
     * there are none.
     */
    public int getUploadRecordIndexbyDeviceMac(String deviceMac) {

        Cursor  cursor = null;
        final DBManager dbManager = DBManager.getInstance();
        String recordindex = null;
        try {
            String sql = "select recordindex from userpasslog where devicemac = '" + escapeSql(deviceMac) + "' AND status = " + "'" + UserLogStatus.Uploaded + "'"  + " order by recordindex desc ";
            Logdeal.D(TAG, " getUploadRecordIndexbyDeviceMac: "+sql);
            cursor = dbManager.query(sql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    recordindex  = cursor.getString(cursor.getColumnIndex("recordindex"));
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Parsing happens after the finally block, so a non-numeric stored recordindex throws
        // NumberFormatException to the caller instead of being caught.
        if (null != recordindex){
            return Integer.parseInt(recordindex);
        }
        return 0;
    }

    /**
     * Like getUploadRecordIndexbyDeviceMac, but it ignores status, so it returns the largest
     * recordindex stored for the device whatever its upload state, or 0.
     */
    public int getCacheRecordIndexbyDeviceMac(String deviceMac) {

        Cursor cursor = null;
        final DBManager dbManager = DBManager.getInstance();
        String recordindex = null;
        try {
            String sql = "select recordindex from userpasslog where devicemac = '" + escapeSql(deviceMac) + "' order by recordindex desc ";
            Logdeal.D(TAG, " getCacheRecordIndexbyDeviceMac: "+sql);
            cursor = dbManager.query(sql);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    recordindex  = cursor.getString(cursor.getColumnIndex("recordindex"));
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (null != recordindex){
            return Integer.parseInt(recordindex);
        }
        return 0;
    }

    // 转义SQL字符串字面量中的单引号，null 按 "null" 处理
    private static String escapeSql(String value) {
        // For example, a'b becomes a''b, which SQLite reads back as the literal a'b inside the
        // quoted string.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Expects a cursor positioned before its first row, as a fresh query result is, because the
     * loop advances with moveToNext. If a column is missing from the result, getColumnIndex gives
     * -1 and the getter then throws; the catch skips only that row and goes on with the next.
     */
    private void parseCursor(ArrayList<UserPasslog> results, Cursor cursor) {
        int idIndex              = 0;
        int recordIndex          = 0;
        int statusIndex          = 0;
        int appuseridIndex       = 0;
        int roomidIndex          = 0;
        int serveridIndex        = 0;
        int devicemacIndex       = 0;
        int createtimeIndex      = 0;
        int passmethodIndex      = 0;
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                try {
                    UserPasslog item = new UserPasslog();
                    idIndex     = cursor.getColumnIndex("id");
                    statusIndex = cursor.getColumnIndex("status");
                    recordIndex = cursor.getColumnIndex("recordindex");
                    appuseridIndex   = cursor.getColumnIndex("appuserid");
                    roomidIndex = cursor.getColumnIndex("roomid");
                    serveridIndex = cursor.getColumnIndex("serverid");
                    devicemacIndex = cursor.getColumnIndex("devicemac");
                    createtimeIndex = cursor.getColumnIndex("createtime");
                    passmethodIndex = cursor.getColumnIndex("passmethod");
                    item.id = cursor.getLong(idIndex);
                    item.status = cursor.getString(statusIndex);
                    item.index = cursor.getString(recordIndex);
                    item.app_user_id = cursor.getString(appuseridIndex);
                    item.room_id = cursor.getString(roomidIndex);
                    item.server_id = cursor.getString(serveridIndex);
                    item.device_mac = cursor.getString(devicemacIndex);
                    item.create_time = cursor.getString(createtimeIndex);
                    item.pass_method = cursor.getString(passmethodIndex);
                    results.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * These are the two strings kept in the status column: the top-N queries read only "new" rows,
     * and getUploadRecordIndexbyDeviceMac looks only at "uploaded" ones.
     */
    public class UserLogStatus {
        public static final String New = "new";
        public static final String Uploaded  = "uploaded";
    }
}
