/*
 * Describes a house the user can reach, with its address parts, owner info, alarm gateways and
 * arming state. Identity is the id alone, so lists and sets treat two House objects with the same
 * id as one even when other fields differ. getAddr prefers aptm_name and otherwise joins the
 * separate address parts. The two setMaster overloads write different fields: one sets the master
 * string, the other the isMaster flag.
 */
package com.welvetec.xqx.sdk.common.bean;

import com.google.gson.annotations.SerializedName;
import com.welvetec.xqx.sdk.common.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class House implements Serializable {
    /**
     * Gson reads this field from the key talk_contect_phone, not from switchTelephone.
     */
    @SerializedName("talk_contect_phone")
    private String switchTelephone;
    private String id;
    private String aptm_name;
    private HouseInfo aptm_locs;
    /**
     * Starts as an empty list under every constructor, so getAlarmGateWays stays non-null until
     * setAlarmGateWays stores null.
     */
    private List<AlarmGateWay> alarmGateWays = new ArrayList<>();
    private String master;
    // 楼栋
    private String buildName;
    // 城市
    private String cityName;
    // 区片
    private String groupName;
    // 小区
    private String projectName;
    private boolean isMaster;
    // 居室
    private String name;
    private List<String> pre_names;
    /**
     * 是否处于布防状态
     */
    private boolean isProtecting = false;
    /**
     * 布防状态下的报警数量
     */
    private int protectedAlarmNumber = 0;

    public House() {
        alarmGateWays = new ArrayList<>();
    }

    public House(String id) {
        // An id for which StringUtils2.isBlank returns true is stored as an empty string.
        if (StringUtils2.isBlank(id)) {
            this.id = "";
        } else {
            this.id = id;
        }
    }

    public House(String id, String aptm_name, String master) {
        this.id = id;
        this.aptm_name = aptm_name;
        this.master = master;
    }

    @Override
    public boolean equals(Object obj) {
        // Houses are equal when their ids match.
        if (!(obj instanceof House)) return false;
        House another = (House) obj;
        return id == null ? another.getId() == null : id.equals(another.getId());
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getAddr() {
        if (StringUtils2.isBlank(aptm_name)) {
            // Joins city, project, group, building and room with no separators; for example A, B,
            // C, D and E give ABCDE.
            return cityName + projectName + groupName + buildName + name;
        }
        return aptm_name;
    }

    public List<AlarmGateWay> getAlarmGateWays() {
        return alarmGateWays;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getCityName() {

        return cityName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getMaster() {
        // Returns "" instead of null, so callers can compare or display the value directly.
        if (master == null) return "";
        return master;
    }

    public String getName() {
        return name;
    }

    public List<String> getPre_names() {
        return pre_names;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getProtectedAlarmNumber() {
        return protectedAlarmNumber;
    }

    public String getSwitchTelephone() {
        return switchTelephone;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public boolean isProtecting() {
        return isProtecting;
    }

    public void setAlarmGateWays(List<AlarmGateWay> alarm_gateways) {
        this.alarmGateWays = alarm_gateways;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPre_names(List<String> pre_names) {
        this.pre_names = pre_names;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProtectedAlarmNumber(int protectedAlarmNumber) {
        this.protectedAlarmNumber = protectedAlarmNumber;
    }

    public void setProtecting(boolean protecting) {
        isProtecting = protecting;
    }

    public void setSwitchTelephone(String switchTelephone) {
        this.switchTelephone = switchTelephone;
    }

    /**
     * Overloaded by parameter type: setMaster(boolean) sets isMaster, while setMaster(String) sets
     * master.
     */
    public void setMaster(boolean master) {
        isMaster = master;
    }
}
