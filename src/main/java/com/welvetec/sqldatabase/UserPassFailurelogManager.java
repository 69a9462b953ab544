/*
 * Keeps a log of failed user passes in the userpassfailurelog table through DBManager, exposed as
 * a lazily created singleton. The timestamp column acts as a lookup key. insertUserPassFailurelog
 * skips any record whose timestamp already has a row, and deleteUserPassFailurelogByTimestamp
 * finds the row's id by timestamp before deleting it. Every read turns rows into
 * UserPassFailurelog objects through parseCursor, with every column read as a string. Only
 * getUserPassFailurelog and updateUserPassFailurelog take the static mLock; the other methods call
 * DBManager without it.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class UserPassFailurelogManager {
    private final static String TAG = "UserPassFailurelogManager";
    /**
     * Private so that the holder's instance is the only one; callers go through getInstance.
     */
    private UserPassFailurelogManager() {

    }
    private static class UserPassFailuerlogManagerInner {
        public static final UserPassFailurelogManager inner = new UserPassFailurelogManager();
    }
    public static UserPassFailurelogManager getInstance() {
        return UserPassFailuerlogManagerInner.inner;
    }
    public void initLoad() {
    }
    /**
     * Static lock shared by every instance, held only while reading all rows or updating one row.
     */
    private static final Object mLock = new Object();
    public ArrayList<UserPassFailurelog> getUserPassFailurelog(){
        synchronized (mLock) {
            return query();
        }
    }
    /***
     * 查询全部数据
     * @return 返回结果
     */
    public ArrayList<UserPassFailurelog> query() {
        Cursor cursor = null;
        // Returns an empty list, never null, when there are no rows or the query throws.
        ArrayList<UserPassFailurelog> userPassFailurelog = new ArrayList<>();
        DBManager dbManager = DBManager.getInstance();
        try{
            cursor = dbManager.query("userpassfailurelog", null, null, null);
            parseCursor(userPassFailurelog,cursor);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }

        return userPassFailurelog;
    }

    /**
     * Writes all seven stored fields, timestamp included, to the row whose id matches the id
     * argument.
     */
    public void updateUserPassFailurelog(String id,UserPassFailurelog userPassFailurelog){
        ContentValues  contentValues = new ContentValues();

        contentValues.put("status", userPassFailurelog.getStatus());
        contentValues.put("appuserid", userPassFailurelog.getAppUserID());

        contentValues.put("phoneinfo", userPassFailurelog.getPhoneInfo());
        contentValues.put("mac",userPassFailurelog.getDeviceMac());

        contentValues.put("type", userPassFailurelog.getType());
        contentValues.put("timestamp",userPassFailurelog.getTimestamp());
        contentValues.put("reason",userPassFailurelog.getReason());
        synchronized (mLock) {
            DBManager dbManager = DBManager.getInstance();
            dbManager.updateData(contentValues, "userpassfailurelog", "id=?", new String[]{id});
        }
    }

    /**
     * 查询该时间戳对应记录的id
     * @param timestamp 时间戳
     * @return 存在则返回id,否则null
     */
    public String isExistsTimestamp(String timestamp){
        String isExistsID = null;
        DBManager dbManager = DBManager.getInstance();
        Cursor cursor = null;
        try{
            // If several rows share the timestamp, only the first one's id is taken. A failed
            // query also yields null, which insertUserPassFailurelog reads as "not present".
            cursor = dbManager.query( "select * from userpassfailurelog where timestamp = ?", new String[]{timestamp});
            if(cursor != null){
                if(cursor.moveToFirst()){
                    isExistsID = cursor.getString(cursor.getColumnIndex("id"));

                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }

        return isExistsID;
    }

    public void deleteUserPassFailurelogByTimestamp(String timeStamp){
        // Removes at most one row: the first one found for this timestamp.
        String isExistsID = isExistsTimestamp(timeStamp);
        if(isExistsID != null){

            DBManager dbManager = DBManager.getInstance();
            dbManager.deleteDataFromId(isExistsID, "userpassfailurelog");
        }
    }


    public void deleteUserPassFailurelog(String id){

        // A null id is ignored and nothing is deleted.
        if(id != null){

            DBManager dbManager = DBManager.getInstance();
            dbManager.deleteDataFromId(id, "userpassfailurelog");
        }
    }


    public void insertUserPassFailurelog(UserPassFailurelog userpassfailurelog){
        // A record is written only when no row already has its timestamp; otherwise the call does
        // nothing.
        if(isExistsTimestamp(userpassfailurelog.getTimestamp()) == null) {
            ContentValues contentValues = new ContentValues();

            contentValues.put("status", userpassfailurelog.getStatus());
            contentValues.put("appuserid", userpassfailurelog.getAppUserID());

            contentValues.put("phoneinfo", userpassfailurelog.getPhoneInfo());
            contentValues.put("mac",userpassfailurelog.getDeviceMac());

            contentValues.put("type", userpassfailurelog.getType());
            contentValues.put("timestamp", userpassfailurelog.getTimestamp());
            contentValues.put("reason",userpassfailurelog.getReason());
            DBManager dbManager = DBManager.getInstance();
            dbManager.insertUserPassFailurelog(contentValues);
        }
    }
    /**
     * 根据条件模糊查询数据
     * @param key 查询条件
     * @param keyword 关键字
     * @return 返回结果
     */
    public ArrayList<UserPassFailurelog> query(String key,String keyword) {
        Cursor cursor = null;
        ArrayList<UserPassFailurelog> userPassFailurelog = new ArrayList<>();
        DBManager dbManager = DBManager.getInstance();
        try{
            // key must be a where clause with exactly one ? placeholder. The keyword is wrapped in
            // %, so a clause such as "mac like ?" with keyword "AB" matches any mac containing AB.
            cursor = dbManager.query("userpassfailurelog", null, key, new String[]{"%"+keyword+"%"});
            parseCursor(userPassFailurelog,cursor);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }

        return userPassFailurelog;
    }


    /**
     * 按时间戳倒序查询前若干条数据
     * @param keyword 条数
     * @return 返回结果
     */
    public ArrayList<UserPassFailurelog> queryTopOrderbyTimestamp(String keyword) {
        ArrayList<UserPassFailurelog> userPassFailurelog = new ArrayList<>();
        DBManager dbManager = DBManager.getInstance();
        Cursor cursor = null;
        try{
            // Only the parsed number is appended to the SQL. For example, "10" gives "limit 0,
            // 10", which returns the ten rows with the highest timestamps. A non-number throws
            // NumberFormatException, which is caught and leaves the list empty.
            cursor = dbManager.query("select * from userpassfailurelog order by timestamp desc  limit 0, "+Long.parseLong(keyword));
            parseCursor(userPassFailurelog,cursor);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }

        return userPassFailurelog;
    }


    private void parseCursor(ArrayList<UserPassFailurelog> userPassFailurelog,Cursor cursor){
        if(cursor != null){
            if(cursor.moveToFirst()){
                while(!cursor.isAfterLast()){
                    // The try wraps each row, so a row that fails to read is skipped and the rest
                    // still load. moveToNext sits outside the try so the loop always advances.
                    try {
                        UserPassFailurelog item = new UserPassFailurelog();

                        item.id = cursor.getString(cursor.getColumnIndex("id"));
                        item.status = cursor.getString(cursor.getColumnIndex("status"));
                        item.appuserid = cursor.getString(cursor.getColumnIndex("appuserid"));
                        item.phone_info = cursor.getString(cursor.getColumnIndex("phoneinfo"));
                        item.device_mac = cursor.getString(cursor.getColumnIndex("mac"));

                        item.type = cursor.getString(cursor.getColumnIndex("type"));
                        item.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                        item.reason = cursor.getString(cursor.getColumnIndex("reason"));
                        userPassFailurelog.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
            }
        }
    }

}
