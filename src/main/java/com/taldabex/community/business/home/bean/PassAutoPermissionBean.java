/*
 * Holds two status flags for quick pass access: whether the permission is granted and whether the
 * user has switched it on. Both default to off. allowPassAuto is true only when both flags hold
 * their "on" constant, and equals and hashCode compare both fields.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class PassAutoPermissionBean extends BaseBean {

    /**
     * 快速通行权限状态 1:有 0:无
     */
    public static final Integer HasPassAuto = 1;
    public static final Integer NoPassAuto = 0;
    /**
     * 快速通行自身开启状态 1:开启 0:关闭
     */
    public static final Integer SelfStatusOpen = 1;
    public static final Integer SelfStatusClosed = 0;

    /**
     * A new bean starts denied and closed, so allowPassAuto is false until both setters are called
     * with 1.
     */
    private Integer permissionStatus = NoPassAuto;
    private Integer selfStatus = SelfStatusClosed;

    public Integer getPermissionStatus() {
        return permissionStatus;
    }

    public void setPermissionStatus(Integer permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public Integer getSelfStatus() {
        return selfStatus;
    }

    public void setSelfStatus(Integer selfStatus) {
        this.selfStatus = selfStatus;
    }

    public boolean allowPassAuto() {
        // The constant is the receiver of equals, so a null field yields false and never throws.
        return HasPassAuto.equals(permissionStatus) && SelfStatusOpen.equals(selfStatus);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PassAutoPermissionBean that = (PassAutoPermissionBean) o;

        if (permissionStatus != null ? !permissionStatus.equals(that.permissionStatus) : that.permissionStatus != null)
            return false;
        return selfStatus != null ? selfStatus.equals(that.selfStatus) : that.selfStatus == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, with null counted as 0, so equal
        // beans hash alike.
        int result = permissionStatus != null ? permissionStatus.hashCode() : 0;
        result = 31 * result + (selfStatus != null ? selfStatus.hashCode() : 0);
        return result;
    }
}
