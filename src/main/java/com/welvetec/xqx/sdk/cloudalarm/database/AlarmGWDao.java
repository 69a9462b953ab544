/*
 * Wraps a GenericAlarmDao over the alarm gateway database for AlarmRecord rows. After release()
 * drops it, every method returns null or 0 instead of touching the database.
 */
package com.welvetec.xqx.sdk.cloudalarm.database;

import android.content.Context;

import com.welvetec.xqx.sdk.common.bean.AlarmRecord;

import java.util.List;

public class AlarmGWDao {
    private final String tag = this.getClass().getName();
    private GenericAlarmDao<AlarmRecord, String> dao;

    public AlarmGWDao(Context context) {
        dao = new GenericAlarmDao(AlarmGWDatabaseHelper.getInstance(context), AlarmRecord.class);
    }

    public void release() {
        dao = null;
    }

    /**
     * 分页查找
     */
    public List<AlarmRecord> queryPage(long offset, long limit) {
        // An empty condition array adds no filter, so the page is taken from all records, ordered
        // by createTime with its order flag set to false.
        GenericAlarmDao.QueryCondition[] queryConditions = new GenericAlarmDao.QueryCondition[0];
        return (dao != null) ? dao.queryPage(queryConditions, new String[]{"createTime"}, new boolean[]{false}, offset, limit) : null;
    }

    //未读报警数量
    public int countUnread(long lastTimeStamp) {
        return (dao != null) ? dao.countUnread(lastTimeStamp) : 0;
    }

    public int saveAll(List<AlarmRecord> alarmRecords) {
        return (dao != null) ? dao.batchSave(alarmRecords) : 0;
    }
}
