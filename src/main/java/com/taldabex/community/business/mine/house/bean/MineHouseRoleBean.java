/*
 * Pairs a role id with its role name, both held as strings and null until set.
 */
package com.taldabex.community.business.mine.house.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A role in a house (owner, family, tenant ...).
 */
public class MineHouseRoleBean extends BaseBean {

    /**
     * The id is text, so two ids match only through equals, not by value as numbers.
     */
    private String roleId;
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
