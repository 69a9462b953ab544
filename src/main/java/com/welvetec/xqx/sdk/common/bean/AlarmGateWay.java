/*
 * Describes an alarm gateway, its alarm zones and its last heartbeat, with identity taken from id
 * only. Two gateways with the same id are equal whatever their zones or status.
 */
package com.welvetec.xqx.sdk.common.bean;

import java.io.Serializable;
import java.util.List;

public class AlarmGateWay implements Serializable {
    private List<Alarm> alarm_areas;
    private String aptm_id;
    private HeartBeatDesc heartbeat;
    private String id;
    private boolean is_valid;
    private String net;

    @Override
    public boolean equals(Object obj) {
        // Identity is the gateway id alone.
        if (!(obj instanceof AlarmGateWay)) return false;
        AlarmGateWay another = (AlarmGateWay) obj;
        // Two null ids count as equal, and hashCode returns 0 for null to stay consistent with
        // that.
        return id == null ? another.getId() == null : id.equals(another.getId());
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public List<Alarm> getAlarm_areas() {
        return alarm_areas;
    }

    public String getAptm_id() {
        return aptm_id;
    }

    public HeartBeatDesc getHeartbeat() {
        return heartbeat;
    }

    public String getId() {
        return id;
    }

    public String getNet() {
        // Shows the network type only when the heartbeat status is exactly "up". Any other status,
        // including a different case, gives the offline label. Both heartbeat and its status are
        // expected to be set.
        if (heartbeat.getStatus().equals("up")) {
            return net;
        } else {
            return "离线";
        }
    }

    public boolean is_valid() {
        return is_valid;
    }

    public void setAlarm_areas(List<Alarm> alarm_areas) {
        this.alarm_areas = alarm_areas;
    }

    public void setAptm_id(String aptm_id) {
        this.aptm_id = aptm_id;
    }

    public void setHeartbeat(HeartBeatDesc heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public void setNet(String net) {
        this.net = net;
    }
}
