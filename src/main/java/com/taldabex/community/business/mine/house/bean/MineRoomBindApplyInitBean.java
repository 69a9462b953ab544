/*
 * Carries a text tip and a list of MineHouseRoleBean roles. Each is held as given and exposed
 * through plain getters and setters.
 */
package com.taldabex.community.business.mine.house.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineRoomBindApplyInitBean extends BaseBean {
    private String infotip;
    /**
     * The list reference is stored and returned as is, so changes made through the getter's result
     * show up in this bean.
     */
    private List<MineHouseRoleBean> roleList;

    public String getInfotip() {
        return infotip;
    }

    public List<MineHouseRoleBean> getRoleList() {
        return roleList;
    }

    public void setInfotip(String infotip) {
        this.infotip = infotip;
    }

    public void setRoleList(List<MineHouseRoleBean> roleList) {
        this.roleList = roleList;
    }
}
