/*
 * Reads and writes firmware version records in the FirmwareVersionInfo table through the DBManager
 * singleton. It converts between rows or ContentValues and CheckVersionResult.VersionInfo objects
 * that carry a nested Version. queryAll turns every row into an object through parseCursor. Both
 * insert methods flatten objects with bean2ContentValues, which returns null when the nested
 * Version is missing, and the batch path skips such entries.
 */
package com.welvetec.sqldatabase.upgrade;

import android.content.ContentValues;
import android.database.Cursor;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.qdaccess.upgrade.CheckVersionResult;
import com.welvetec.sqldatabase.DBManager;

import java.util.ArrayList;
import java.util.List;

public class FirmwareVersionInfoDao {
    private static final String TAG = FirmwareVersionInfoDao.class.getSimpleName();

    /**
     * Holder class: the instance is created when getInstance first touches Inner, and class
     * initialization makes that thread-safe.
     */
    private static class Inner {
        static FirmwareVersionInfoDao instance = new FirmwareVersionInfoDao();
    }

    public static FirmwareVersionInfoDao getInstance() {
        return Inner.instance;
    }


	/**
	 * Returns an empty list rather than null when the table is empty or the query throws.
	 * Exceptions are printed and swallowed, and the cursor is closed in finally either way.
	 */
	public List<CheckVersionResult.VersionInfo> queryAll() {
        Cursor cursor = null;
        List<CheckVersionResult.VersionInfo> fanLists = new ArrayList<>();
        DBManager db = DBManager.getInstance();
        try {
            cursor = db.query("FirmwareVersionInfo",
					null, null, null);
            parseCursor(fanLists, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
       	Logdeal.D(TAG, "queryAll size == " + fanLists.size());
        return fanLists;
    }
    
	/**
	 * Each row becomes one VersionInfo: id and project go on the outer object, and the file and
	 * version columns go on a new nested Version. A null or empty cursor adds nothing.
	 */
	private void parseCursor(List<CheckVersionResult.VersionInfo> fanLists, Cursor cursor) {
        if (cursor != null) {
            CheckVersionResult.VersionInfo fanInfo  ;

            CheckVersionResult.Version version;


            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    fanInfo = new CheckVersionResult.VersionInfo();

                    fanInfo.setId(cursor.getLong(
                            cursor.getColumnIndex("id")));
                    fanInfo.setProject(cursor.getString(
                            cursor.getColumnIndex("project")));

                    version = new CheckVersionResult.Version();
                    version.setFile_path(cursor.getString(
                            cursor.getColumnIndex("file_path")));

                    version.setFile_size(cursor.getInt(
                            cursor.getColumnIndex("file_size")));

                    version.setFile_uri(cursor.getString(
                            cursor.getColumnIndex("file_uri")));

                    version.setMd5sum(cursor.getString(
                            cursor.getColumnIndex("md5sum")));

                    version.setVersion(cursor.getString(
                            cursor.getColumnIndex("version")));

                    version.setVersion_code(cursor.getInt(
                            cursor.getColumnIndex("version_code")));
                    version.setLowest_version_code(cursor.getInt(
                            cursor.getColumnIndex("lowest_version_code")));

                    fanInfo.setVersion_info(version);

                    fanLists.add(fanInfo);

                    cursor.moveToNext();
                }
            }
        }
    }


	/**
     * 更新或者插入一条数据
     *
     * @param fan
     */
    public long insertOrReplace(final CheckVersionResult.VersionInfo fan) {
        // Returns DBManager's result for the single write. An entry without a Version produces
        // null values, which are handed to DBManager as they are.
        ContentValues contentValues = bean2ContentValues(fan);
        return DBManager.getInstance().insertOrReplace("FirmwareVersionInfo", contentValues);
    }

    /**
     * 批量插入或更新VersionInfo
     *
     * @param fans
     */
    public boolean insertOrReplaceList(final List<CheckVersionResult.VersionInfo> fans) {
        // Returns false for null or empty input, or when no entry has a Version. Entries without a
        // Version are silently left out of the batch.
        boolean flag = false;
        if (fans != null && !fans.isEmpty()) {
            List<ContentValues> valuesList = new ArrayList<ContentValues>(fans.size());
            for (CheckVersionResult.VersionInfo fan : fans) {
                ContentValues contentValues = bean2ContentValues(fan);
                if (contentValues != null) {
                    valuesList.add(contentValues);
                }
            }
			if (valuesList.size() > 0) {
                flag = DBManager.getInstance()
                        .batchInsertOrReplaceData("FirmwareVersionInfo", valuesList);
            }
        }
        return flag;
    }

    /**
     * Puts id only when it is set, so the row then carries no id column. Example: an entry with a
     * Version but a null id yields seven columns, without id.
     */
    private ContentValues bean2ContentValues(final CheckVersionResult.VersionInfo fanInfo) {
        ContentValues values = new ContentValues();

        if (fanInfo.getVersionInfo() == null) {
        	values = null;
		}else{
			if (fanInfo.getId() != null) {
				values.put("id",
						fanInfo.getId());
			}

			values.put("lowest_version_code",
					fanInfo.getVersionInfo().getLowest_version_code());
			values.put("file_path",
					fanInfo.getVersionInfo().getFile_path());
			values.put("file_size",
					fanInfo.getVersionInfo().getFile_size());
			values.put("file_uri",
					fanInfo.getVersionInfo().getFile_uri());
			values.put("md5sum",
					fanInfo.getVersionInfo().getMd5sum());
			values.put("project",
					fanInfo.getProject());
			values.put("version",
					fanInfo.getVersionInfo().getVersion());
			values.put("version_code",
					fanInfo.getVersionInfo().getVersion_code());

			
		}


        return values;
    }


}
