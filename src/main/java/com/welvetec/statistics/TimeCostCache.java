/*
 * Persists up to 100 visit records as JSON strings in private SharedPreferences, one per numbered
 * slot, and mirrors them in memory. A stored index names the slot written last, so addRecord fills
 * slots as a ring and reuses slot 0 after slot 99. clear empties both the list and the
 * preferences.
 */
package com.welvetec.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.OpenDoorApp;
import com.welvetec.statistics.model.VisitRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Session会话时间耗时追踪记录卡点缓存类
 */
public class TimeCostCache {

    private static class Holder {
        static TimeCostCache instance = new TimeCostCache();
    }

    public static TimeCostCache getInstance(){
        return Holder.instance;
    }


    /**
     * Created with the instance, so OpenDoorApp.context must be set before getInstance is first
     * called.
     */
    private SharedPreferences prefs = OpenDoorApp.context.getSharedPreferences("com.welvetec.opendoor.timecost", Context.MODE_PRIVATE);
    private static final int SIZE = 100;
    private List<VisitRecord> records = new ArrayList<>();
    private static final String KEY_INDEX = "open.time.cost.record.index";

    /**
     * Loads every String preference as a VisitRecord. The int index entry and unparsable entries
     * are skipped. List order follows slot numbers.
     */
    private TimeCostCache() {
        long t = System.currentTimeMillis();
        Map<String, ?> data = prefs.getAll();
        for (int i = 0; i < SIZE; i++) {
            Object v = data.get(String.valueOf(i));
            if (v == null || !(v instanceof String)) {
                continue;
            }
            try {
                VisitRecord vr = new Gson().fromJson(v.toString(), VisitRecord.class);
                if (vr != null) {
                    records.add(vr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        t = System.currentTimeMillis() - t;
        Logdeal.D("TimeCostRecordCache", "load OpenTimeCostRecord cost " + t + " ms");
    }

    public synchronized void addRecord(VisitRecord record) {
        // Depends on VisitRecord's equals; a record already in the list is neither stored nor
        // moved.
        if (records.contains(record)) {
            return;
        }
        String vs = new Gson().toJson(record);
        // With no index stored, the first slot is 0. After slot 99 the next is 0 again, and since
        // the list then holds 100 entries, position 0 is replaced rather than appended.
        int index = prefs.getInt(KEY_INDEX, -1);
        index += 1;
        index %= SIZE;
        if (index < records.size()) {
            records.set(index, record);
        } else {
            records.add(record);
        }

        // The slot is committed before the index, so the index advances only after its slot is
        // written.
        prefs.edit().putString(String.valueOf(index), vs).commit();
        prefs.edit().putInt(KEY_INDEX, index).commit();
    }

    public synchronized List<VisitRecord> getRecords() {
        List<VisitRecord> ret = new ArrayList<>();
        ret.addAll(records);
        return ret;
    }

    public synchronized void clear() {
        long t = System.currentTimeMillis();
        records.clear();
        // Clearing the preferences also drops the index, so the next record goes to slot 0.
        prefs.edit().clear().commit();
        Logdeal.D("TimeCostRecordCache", "clear cost time == " + (System.currentTimeMillis() - t));
    }
}
