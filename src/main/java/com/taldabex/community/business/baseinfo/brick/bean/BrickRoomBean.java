/*
 * Describes one room: its id and several text labels, its building, group and project, a list of
 * mobile numbers and a delivery status. LoginCodeUserbean carries one of these as its room. Every
 * string and the list stay null until set, and the accessors read and write the fields directly.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class BrickRoomBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * name, desc, showDesc and uiName are four independent strings; none is derived from another
     * here.
     */
    private String desc;
    private String showDesc;
    private String uiName;
    private String buildingName;
    private String groupName;
    /**
     * projectId and projectName are set separately, so the two can disagree if only one is
     * updated.
     */
    private String projectId;
    private String projectName;
    /**
     * The list is stored and returned by reference, and it is null until set.
     */
    private List<String> mobiles;
    /**
     * A primitive int, so a room whose status was never set reads as 0.
     */
    private int deliverStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShowDesc() {
        return showDesc;
    }

    public void setShowDesc(String showDesc) {
        this.showDesc = showDesc;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public List<String> getMobiles() {
        return mobiles;
    }

    public void setMobiles(List<String> mobiles) {
        this.mobiles = mobiles;
    }

    public int getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(int deliverStatus) {
        this.deliverStatus = deliverStatus;
    }
}
