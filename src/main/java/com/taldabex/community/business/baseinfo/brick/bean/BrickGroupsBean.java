/*
 * Holds a group's id, code, name and address as strings, each null until its setter runs;
 * BrickProjectBean keeps a list of these, which its hasGroup check tests for presence.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class BrickGroupsBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String groupId;
    /**
     * groupCode and groupId are separate fields; nothing here keeps them consistent with each
     * other.
     */
    private String groupCode;
    private String groupName;
    private String groupAddress;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }
}
