/*
 * Reads, inserts and purges call records through one record DAO over the call record database. The
 * DAO is created in the constructor and shared by every method.
 */
package com.welvetec.xqx.sdk.callrecord;

import com.welvetec.xqx.sdk.zxj.bean.Record;

import java.util.List;

public class CallRecordManager
{
    private RecordDao<Record, Long> recordDao;

    public CallRecordManager(){
        recordDao = new RecordDao<>(CallRecordDatabase.getInstance(), Record.class);
    }

    /**
     * Deletes this device's records whose createTime is earlier than time, by querying them first
     * and batch-deleting that list; nothing is read back.
     */
    public void loadRecords(String deviceId, long time) {
        //clear old data
        recordDao.batchDelete(recordDao.queryByDeviceBefore(deviceId, time));

    }

    public void release() {
        recordDao = null;
    }

    /**
     * 获取所有呼叫记录
     */
    public List<Record> getRecords() {
        return recordDao.queryAll();
    }

    /**
     * 获取指定设备的记录
     */
    public List<Record> getRecordsByDevice(String deviceId) {
        return  recordDao.queryByDevice(deviceId);
    }

    public void addRecord(Record record) {
        recordDao.insert(record);
    }

    public void addRecords(List<Record> records) {
        recordDao.batchSave(records);
    }
}
