/*
 * Process-wide holder of the cloud-talk settings. It loads them lazily from User2, keeps a clone
 * as the last-saved snapshot, and answers whether the no-disturb window covers the current time
 * and whether video may run on the current network. Callers edit the object returned by
 * getSettings and then call saveSettings, which posts a SaveSettingEvent to DispatcherService only
 * when the object differs from the snapshot. clearSettings drops the cached object, so the next
 * getSettings reloads it from User2.
 */
package com.welvetec.xqx.sdk.cloudtalk.delegate;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvetec.xqx.sdk.cloudtalk.event.SaveSettingEvent;
import com.welvetec.xqx.sdk.cloudtalk.service.DispatcherService;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.bean.QTalkSettings;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;
import com.welvetec.xqx.sdk.common.utils.NetworkUtil;

import java.util.Arrays;
import java.util.Calendar;

public class SettingDelegate {
    private static final String TAG = "QTALK/SettingDelegate";
    private QTalkSettings settings;
    private QTalkSettings settingsSnapshot;

    /**
     * Matches the whole string as HH:MM-HH:MM in 24-hour form, with hours 00-23 and minutes 00-59,
     * for example "22:00-07:00".
     */
    private static final String TIME_SLOT_PATTERN = "([0-1]\\d|2[0-3]):[0-5]\\d-([0-1]\\d|2[0-3]):[0-5]\\d";

    /**
     * Turns each HH:MM piece into epoch millis on the current date, so "22:00-07:00" gives 22:00
     * today and 07:00 today. Any exception is logged and makes the result null.
     */
    private long[] getNoDisturbMillis() {
        long[] times = null;
        try {
            String[] settings = getNoDisturbTimeSlots();
            times = new long[settings.length];
            Calendar cal = Calendar.getInstance();
            for (int i = 0; i < settings.length; i++) {
                String slot = settings[i];
                // hour,minute
                String[] timePieces = slot.split(":");
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timePieces[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(timePieces[1]));
                cal.set(Calendar.SECOND, 0);
                times[i] = cal.getTimeInMillis();
            }
        } catch (Exception e) {
            LogUtils2.logThrowableWithTag(TAG, "getNoDisturbTimeSlotInMillis....Exception:", e);
        }
        return times;
    }

    //顶层单例辅助类
    private static final class SettingHolder {
        private static final SettingDelegate instance = new SettingDelegate();
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily, and
     * JVM class-init rules make that creation happen once.
     */
    public static final SettingDelegate getInstance() {
        return SettingHolder.instance;
    }

    public boolean isMissedTalkReminderOn() {
        return getSettings().isMissTalkReminder();
    }

    public boolean isNoDisturbNow() {
        if (getSettings().isNoDisturbTime()) {
            // check whether the time is in the no-disturb time slot.
            long[] timeInMillisArr = getNoDisturbMillis();
            if (timeInMillisArr != null) {
                long now = System.currentTimeMillis();
                LogUtils2.logWithTag(TAG, "checkNoDisturbTime...now:%d,values:%s", now, Arrays.toString(timeInMillisArr));
                // When start is before end, the window lies within one day. Otherwise it wraps
                // midnight and now matches if it is after start or before end. For 22:00-07:00,
                // 22:00 today is greater than 07:00 today, so 23:30 and 06:00 both count while
                // 12:00 does not.
                if (timeInMillisArr[0] < timeInMillisArr[1]) {
                    return now >= timeInMillisArr[0] && now <= timeInMillisArr[1];
                } else {
                    return now >= timeInMillisArr[0] || now <= timeInMillisArr[1];
                }
            }
        }
        return false;
    }

    public boolean isVideoAllowedOnNetwork(Context context) {
        NetworkUtil.NetworkType networkType = NetworkUtil.getInstance().getNetworkType(context);
        LogUtils2.logError(String.valueOf(networkType));
        // Wi-Fi always allows video. 3G or 4G allows it only when isVideoWith3G4G is on, and any
        // other network type returns false.
        return networkType.equals(NetworkUtil.NetworkType.NT_WIFI) ||
                   ((networkType.equals(NetworkUtil.NetworkType.NT_4G) || networkType.equals(NetworkUtil.NetworkType.NT_3G))
                        && getSettings().isVideoWith3G4G());
    }

    public void clearSettings() {
        settings = null;
    }

    public String[] getNoDisturbTimeSlots() {
        String dateSlot = getSettings().getNoDisturbTimeSlot();
        // Empty or malformed values fall back to 22:00-07:00, so the split always yields two HH:MM
        // strings.
        if (TextUtils.isEmpty(dateSlot) || !dateSlot.matches(TIME_SLOT_PATTERN)) {
            dateSlot = "22:00-07:00"; // default
        }
        return dateSlot.split("-");
    }

    /**
     * The snapshot clone is taken at load time, so settings that were never changed are not saved
     * again.
     */
    public synchronized QTalkSettings getSettings() {
        if (settings == null) {
            settings = User2.getIns().getQTalkSettings();
            settingsSnapshot = settings.clone();
        }
        return settings;
    }

    /**
     * Compares the settings with the snapshot by equals. With post false it only refreshes the
     * snapshot, which marks the current values as saved without dispatching anything. context is
     * read only when post is true, so it may be null otherwise.
     */
    public synchronized void saveSettings(Context context, boolean post) {
        if (settings != null && !settings.equals(settingsSnapshot)) {
            LogUtils2.logWithTag(TAG, "saveSetting...data:%s", new Gson().toJson(settings));
            if (post) {
                DispatcherService.startWithEvent(context, new SaveSettingEvent(settings));
            }
            settingsSnapshot = settings.clone();
        }
    }

    /**
     * Edits the cached object in place; nothing is dispatched until saveSettings runs. The values
     * are joined as given, so unless both are HH:MM, getNoDisturbTimeSlots will later fall back to
     * the default slot.
     */
    public void setNoDisturbTimeSlot2(String start, String end) {
        QTalkSettings settings = getSettings();
        settings.setNoDisturbTimeSlot(String.format("%s-%s", start, end));
    }

    /**
     * Replaces the cached object and, if it differs from the snapshot, marks it as saved without
     * posting.
     */
    public synchronized void updateSettings(QTalkSettings settings) {
        this.settings = settings;
        saveSettings(null, false);
    }

    private SettingDelegate() {
        // Loads eagerly, so the first getInstance already holds the settings from User2.
        getSettings();
    }
}
