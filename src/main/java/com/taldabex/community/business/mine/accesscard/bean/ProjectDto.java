/*
 * Plain holder of one project's ids and names and its room list, set and read through setters and
 * getters with no checks.
 */
package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.ArrayList;

/**
 * A project with the member's rooms in it.
 */
public class ProjectDto extends BaseBean {

    private String cityId;
    private String cityName;
    private String projectId;
    private String projectName;
    /**
     * Declared as ArrayList, so a caller must pass that concrete type; stays null until set.
     */
    private ArrayList<RoomBindDto> roomBindList;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller changing it changes this bean's
     * rooms too.
     */
    public ArrayList<RoomBindDto> getRoomBindList() {
        return roomBindList;
    }

    public void setRoomBindList(ArrayList<RoomBindDto> roomBindList) {
        this.roomBindList = roomBindList;
    }
}
