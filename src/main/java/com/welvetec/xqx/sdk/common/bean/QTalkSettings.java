/*
 * Holds the cloud talk settings under the Gson key names, with defaults that apply when a key is
 * absent. equals and hashCode cover all five fields, so two copies are equal exactly when every
 * setting matches. clone gives an independent copy.
 */
package com.welvetec.xqx.sdk.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QTalkSettings implements Cloneable, Serializable {
    /**
     * Format is start-end in 24-hour HH:mm; this default spans midnight.
     */
    public static final String DEFAULT_NO_DISTURB_TIME_SLOT = "22:00-07:00";
    /**
     * 免扰时段，默认22:00-07:00
     * Note:服务器接口返回的字段
     */
    @SerializedName("no_disturb_time_slot")
    private String noDisturbTimeSlot = DEFAULT_NO_DISTURB_TIME_SLOT;
    /**
     * 是否开启免扰模式
     * Note:服务器接口返回的字段
     */
    @SerializedName("no_disturb_time")
    private boolean noDisturbTime = false;
    /**
     * 是否允许3G/4G的视频通话
     * Note:服务器接口返回的字段
     */
    @SerializedName("video_talk_3G4G")
    private boolean videoWith3G4G = true;
    /**
     * 听筒感应模式
     * Note:服务器接口返回的字段
     */
    @SerializedName("talk_distance_induction")
    private boolean talkDistanceInduction = true;
    /**
     * 未接通话提醒
     * Note:服务器接口返回的字段
     */
    @SerializedName("miss_talk_reminder")
    private boolean missTalkReminder = true;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects subclasses, so a subclass instance never equals a plain
        // QTalkSettings.
        if (o == null || getClass() != o.getClass()) return false;
        QTalkSettings another = (QTalkSettings) o;
        if (noDisturbTime != another.noDisturbTime) {
            return false;
        }
        if (videoWith3G4G != another.videoWith3G4G) {
            return false;
        }
        if (talkDistanceInduction != another.talkDistanceInduction) {
            return false;
        }
        if (missTalkReminder != another.missTalkReminder) {
            return false;
        }
        // Slot strings compare by exact text, and null equals only null.
        return noDisturbTimeSlot != null ? noDisturbTimeSlot.equals(another.noDisturbTimeSlot) :
                another.noDisturbTimeSlot == null;
    }

    public String getNoDisturbTimeSlot() {
        return noDisturbTimeSlot;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier, so equal objects hash
        // equally.
        int result = (noDisturbTime ? 1 : 0);
        result = 31 * result + (noDisturbTimeSlot != null ? noDisturbTimeSlot.hashCode() : 0);
        result = 31 * result + (videoWith3G4G ? 1 : 0);
        result = 31 * result + (talkDistanceInduction ? 1 : 0);
        result = 31 * result + (missTalkReminder ? 1 : 0);
        return result;
    }

    public boolean isMissTalkReminder() {
        return missTalkReminder;
    }

    public boolean isNoDisturbTime() {
        return noDisturbTime;
    }

    public boolean isTalkDistanceInduction() {
        return talkDistanceInduction;
    }

    public boolean isVideoWith3G4G() {
        return videoWith3G4G;
    }

    public void setMissTalkReminder(boolean missTalkReminder) {
        this.missTalkReminder = missTalkReminder;
    }

    public void setNoDisturbTime(boolean noDisturbTime) {
        this.noDisturbTime = noDisturbTime;
    }

    public void setNoDisturbTimeSlot(String noDisturbTimeSlot) {
        this.noDisturbTimeSlot = noDisturbTimeSlot;
    }

    public void setTalkDistanceInduction(boolean talkDistanceInduction) {
        this.talkDistanceInduction = talkDistanceInduction;
    }

    public void setVideoWith3G4G(boolean videoWith3G4G) {
        this.videoWith3G4G = videoWith3G4G;
    }

    @Override
    public QTalkSettings clone() {
        QTalkSettings cloned = null;
        try {
            // Shallow copy through Object.clone; it is still independent of the original because
            // every field is a primitive or an immutable String.
            cloned = (QTalkSettings) super.clone();
        } catch (Exception e) {
        }
        return cloned;
    }
}
