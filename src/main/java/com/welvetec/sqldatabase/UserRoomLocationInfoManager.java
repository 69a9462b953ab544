/*
 * Keeps the link between an app user and their room locations in the "userroomlocationinfo" table,
 * one row per building unit with a password number. getUserRoomLocationsByAppUserId reads a user's
 * rows back into UserRoomLocationInfo objects. insertUserRoomLocationInfos replaces a user's rows
 * by deleting them and then batch inserting the new list. Both methods are synchronized on the
 * single instance, so a read made through this class cannot fall between that delete and insert.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.welvetec.opendoor.Logdeal;

import java.util.ArrayList;
import java.util.List;

public class UserRoomLocationInfoManager
{
    private static final String TAG = "QC202/UserRoomLocationInfoManager";

    /**
     * The instance is built when getInstance first touches this holder, giving one lazily created
     * manager.
     */
    private static class InnerUserRoomLocationInfoManager
    {
        public static UserRoomLocationInfoManager instance = new UserRoomLocationInfoManager();
    }

    private UserRoomLocationInfoManager()
    {

    }

    public static UserRoomLocationInfoManager getInstance()
    {
        return InnerUserRoomLocationInfoManager.instance;
    }

    /**
     * 获取指定用户ID的房间信息列表
     *
     * @param app_user_id
     * @return List<UserRoomLocationInfo>
     */
    public synchronized List<UserRoomLocationInfo> getUserRoomLocationsByAppUserId(String app_user_id)
    {
        // Stays null unless the query returns at least one row, so callers get null rather than an
        // empty list for a null id, no matches, or an exception raised before any row is read.
        List<UserRoomLocationInfo> userRoomLocationInfos = null;

        if (app_user_id != null)
        {
            Cursor cursor = null;

            try
            {
                cursor = DBManager.getInstance().query("userroomlocationinfo", null, "app_user_id=?", new String[]{app_user_id});

                if (cursor != null && cursor.getCount() > 0)
                {
                    UserRoomLocationInfo curr_user_room_location_into = null;
                    userRoomLocationInfos = new ArrayList<UserRoomLocationInfo>();

                    while (cursor.moveToNext())
                    {
                        curr_user_room_location_into = new UserRoomLocationInfo();
                        curr_user_room_location_into.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        curr_user_room_location_into.setApp_user_id(cursor.getString(cursor.getColumnIndex("app_user_id")));
                        curr_user_room_location_into.setProject_group_build_unit_id(cursor.getLong(cursor.getColumnIndex("project_group_build_unit_id")));
                        curr_user_room_location_into.setPassword_num(cursor.getInt(cursor.getColumnIndex("password_num")));

                        userRoomLocationInfos.add(curr_user_room_location_into);
                    }
                }
            } catch (Exception e)
            {
                Log.d(TAG, " getUserRoomLocationsByAppUserId...Exception:", e);
            } finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }

        return (userRoomLocationInfos);
    }

    /**
     * 插入房间信息列表
     *
     * @param mUserRoomLocationInfos <br/>
     * list<UserRoomLocationInfo>列表
     */
    public synchronized void insertUserRoomLocationInfos(List<UserRoomLocationInfo> mUserRoomLocationInfos)
    {
        // A null or empty list returns at once, so passing an empty list never clears a user's
        // existing rows.
        if (mUserRoomLocationInfos != null && mUserRoomLocationInfos.size() > 0)
        {
            ContentValues mContentValues;
            DBManager mDBManager = DBManager.getInstance();

            // The first element's user id decides which rows are deleted; items with a different
            // user id are still inserted, but their earlier rows are left in place.
            String app_user_id = mUserRoomLocationInfos.get(0).getApp_user_id();

            //删除当前用户相关的房间位置信息
            mDBManager.deleteData("userroomlocationinfo", "app_user_id = ?", new String[]{app_user_id});

            List<ContentValues> mContentValuesList = new ArrayList<ContentValues>();

            for (UserRoomLocationInfo mUserRoomLocationInfo : mUserRoomLocationInfos)
            {
                mContentValues = new ContentValues();
                mContentValues.put("app_user_id", mUserRoomLocationInfo.getApp_user_id());
                mContentValues.put("project_group_build_unit_id", mUserRoomLocationInfo.getProject_group_build_unit_id());
                mContentValues.put("password_num", mUserRoomLocationInfo.getPassword_num());

                mContentValuesList.add(mContentValues);
            }

            //批量插入用户房间关联信息
            Logdeal.D(TAG, "insertUserRoomLocationInfos...result:" + mDBManager.batchInsertData("userroomlocationinfo", mContentValuesList));
        }

    }

}
