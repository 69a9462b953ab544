/*
 * Times the steps of a door-opening session and hands the finished timings to a persistent cache
 * for upload. createSession returns an id, and markEvent starts timing a step under that id.
 * endSession closes the session and fills in its result; then, on a TaskRunner task, it adds the
 * record to TimeCostCache and tries to upload the whole cache. The open-session map is guarded by
 * the synchronized methods, and the cache is cleared only after an upload succeeds.
 */
package com.welvetec.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.OpenDoorApp;
import com.welvetec.opendoor.net.upload.StatisticsUploader;
import com.welvetec.opendoor.task.TaskRunner;
import com.welvetec.opendoor.util.NetUtils;
import com.welvetec.statistics.model.VisitRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Session Manager
 */
public final class SessionManager {

    /**
     * Holder defers creating the singleton until getInstance is first called.
     */
    private static class Holder {
        static SessionManager instance = new SessionManager();
    }

    public static SessionManager getInstance() {
        return Holder.instance;
    }

    /**
     * Open sessions by their local id; entries leave only through endSession.
     */
    private final Map<String, Session> sessions = new HashMap<>();

    /**
     * 开始会话 Session
     */
    public synchronized String createSession() {
        Session session = new Session();
        sessions.put(session.id, session);
        return session.id;
    }


    /**
     * 结束会话Session
     */
    public synchronized void endSession(String id, final String sessionId, final Long timestamp, final String message,
                                        final int resultCode, final int passid, final String passmode) {
        // id is the key from createSession, while sessionId is only stored in the record. Removing
        // first means a repeated or unknown id returns without recording anything.
        final Session session = sessions.remove(id);
        if (session == null) {
            return;
        }
        session.finish(sessionId, timestamp, message, resultCode, passid, passmode);

        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //结束会话保存记录数据到缓存并上传
                TimeCostCache.getInstance().addRecord(session.record);
                uploadCache();
            }
        });
    }

    /**
     * 上传缓存的耗时记录
     */
    public void uploadCache() {
        if (NetUtils.isConnected(OpenDoorApp.context)) {
            // getRecords returns a copy, so the upload works on a snapshot of the cache.
            final List<VisitRecord> temp = TimeCostCache.getInstance().getRecords();
            StatisticsUploader.getInstance().upload(temp, new StatisticsUploader.UploadCallback() {
                @Override
                public void onResult(boolean ok, String failReason) {
                    Logdeal.D("StatisticsHelper", "uploadCacheTimeCostRecord success:" + ok + ", msg:" + failReason);
                    if (ok) {
                        TimeCostCache.getInstance().clear();
                    }
                }
            });
        }
    }

    private class Session {
        final String id = UUID.randomUUID().toString();
        final long startTime = System.currentTimeMillis();

        /**
         * Holds at most one entry because mark flushes before adding: the step being timed and its
         * start time.
         */
        final Map<SessionEvent, Long> eventTimes = new HashMap<>();
        final VisitRecord record = new VisitRecord();


        Session() {
            init(record);
        }

        void init(VisitRecord record) {
            //client information
            VisitRecord.ClientInfo ci = new VisitRecord.ClientInfo();
            ci.setAppVersion(getAppVersion(OpenDoorApp.context));
            ci.setBrand(DeviceInfo.getBrand());
            ci.setModel(DeviceInfo.getModel());
            ci.setOsName(DeviceInfo.getOsName());
            ci.setOsVersion(DeviceInfo.getOsVersion());
            record.setClientInfo(ci);

            //pass Time
            VisitRecord.PassInfo pi = new VisitRecord.PassInfo();
            // Session start in Unix seconds; the costs are in milliseconds.
            pi.setTime(System.currentTimeMillis() / 1000);
            record.setPassInfo(pi);
            //COSTS Map:LinkedHashMap(有序)
            record.setCosts(new LinkedHashMap<String, Integer>());
        }

        VisitRecord finish(String sessionId, Long timestamp, String message, int resultCode, int passid, String passmode) {
            flushCosts();
            VisitRecord data = record;
            // ALL is the whole session in milliseconds since Session creation, added after
            // flushCosts has recorded the last marked step.
            data.getCosts().put(SessionEvent.ALL.getValue(), (int) (System.currentTimeMillis() - startTime));
            data.setSessionId(sessionId);
            data.setTimestamp(timestamp);
            data.setMessage(message);
            data.getPassInfo().setResultCode(resultCode);
            data.getPassInfo().setPassId(passid);
            data.getPassInfo().setPassMode(passmode);
            return data;
        }

        void flushCosts() {
            if (eventTimes.isEmpty()) {
                return;
            }
            // A step's cost is the time from its mark to the next mark or to finish. For example,
            // marks of BLE_SCAN_DEVICE at 1000 ms and BLE_CONNECT_DEVICE at 1300 ms store 300
            // under key "12".
            for (Iterator<Map.Entry<SessionEvent, Long>> it = eventTimes.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<SessionEvent, Long> entry = it.next();
                SessionEvent event = entry.getKey();
                long lastTime = entry.getValue();
                if (lastTime > 0) {
                    int t = (int) (System.currentTimeMillis() - lastTime);
                    // A cost is never stored as zero or negative; marks in the same millisecond
                    // yield 1.
                    if (t <= 0) {
                        t = 1;
                    }
                    record.getCosts().put(event.getValue(), t);
                }
                // Every entry is removed, so a step's time is recorded once per mark.
                it.remove();
            }
        }

        void mark(SessionEvent event) {
            flushCosts();
            eventTimes.put(event, System.currentTimeMillis());
        }
    }

    /**
     * Unknown or already-ended ids are ignored.
     */
    public synchronized void markEvent(String id, SessionEvent event) {
        Session s = sessions.get(id);
        if (s != null) {
            s.mark(event);
        }
    }

    private static String getAppVersion(Context context) {
        String packageName = context.getPackageName();
        // Falls back to "0" when the package info cannot be found.
        String version = "0";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Each value is the key under which a step's cost is stored in the record's costs map.
     */
    public enum SessionEvent {
        ALL("0"),
        GET_DEVICE_LIST("10"),
        BLE_OPEN("11"),
        BLE_SCAN_DEVICE("12"),
        BLE_SEND_ADVERTISER("13"),
        BLE_RECEIVE_ADVERTISER_RESULT("14"),
        BLE_CONNECT_DEVICE("15"),
        BLE_SEND_OPENDOOR_COMMAND("16"),
        BLE_RECEIVE_OPENDOOR_RESULT("17"),
        BLE_DISCOVER_SERVICE("18"),
        WIFI_OPEN("20"),
        WIFI_SCAN("21"),
        WIFI_CONNECT("22"),
        WIFI_SEND_OPENDOOR_COMMAND("23"),
        WIFI_RECEIVE_RESULT("24"),
        WRITE_CARD_SEND_REQUEST("31"),
        WRITE_CARD_RECEIVE_ACK("32"),
        WRITE_CARD_RECEIVE_RESULT("33"),
        READ_CARD_SEND_REQUEST("41"),
        READ_CARD_RECEIVE_ACK("42"),
        READ_CARD_RECEIVE_RESULT("43"),
        SCAN_QRCODE_OPENDOOR("51"),
        REMOTE_OPENDOOR("52");


        String value;

        SessionEvent(String v) {
            value = v;
        }

        public String getValue() {
            return value;
        }
    }
}
