/*
 * Holds one room binding: the room itself, its bind id, an application type and audit status,
 * steward identity and details, and validity start and end strings. It also holds the bound member
 * count with a list of their head images, a property phone, an access type and a selection flag.
 * The public constants list the codes for applyType (1 and 2) and for auditStatus (0, 1 and 2).
 * The only logic is in getAuditStatus, which fills in a missing status.
 */
package com.taldabex.community.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 绑定房间 Bean
 */
public class BrickBindingRoomBean extends BaseBean {

    /**
     * 业主身份认证
     */
    public final static int ApplyTypeIndentity = 1;
    /**
     * 绑定
     */
    public final static int ApplyTypeBind = 2;

    /**
     * 审核状态 待审核
     */
    public final static int StatusToCheck = 0;
    /**
     * 审核状态 成功
     */
    public final static int StatusCheckSuccess = 1;
    /**
     * 审核状态 失败
     */
    public final static int StatusCheckFail = 2;

    private static final long serialVersionUID = 1L;

    private BrickRoomBean room;
    private String bindId;
    /**
     * The ApplyType constants above list its codes. It is an Integer, so it is null when no value
     * was set.
     */
    private Integer applyType;
    /**
     * Null until set; getAuditStatus replaces a null with 1.
     */
    private Integer auditStatus;
    private Integer hkIndentity;//管家身份
    private MineRoomStewardBean hkInfo;//管家信息
    private String validityStartAt;
    private String validityEndAt;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int bindMemberCount;
    private List<String> bindMemberHeadImgList;
    private String propertyPhone;
    /**
     * Defaults to an empty string, so getAccessType returns non-null unless null is set
     * explicitly.
     */
    private String accessType = "";
    /**
     * Read and written through isCurrentSelect and setCurrentSelect.
     */
    private boolean isCurrentSelect;

    public String getAccessType() {
        return accessType;
    }

    public Integer getApplyType() {
        return applyType;
    }

    public Integer getAuditStatus() {
        // A missing status is written back as 1, StatusCheckSuccess, so this and every later read
        // returns the success code instead of null.
        if (auditStatus == null) {
            auditStatus = 1;
        }
        return auditStatus;
    }


    public String getBindId() {
        return bindId;
    }

    public int getBindMemberCount() {
        return bindMemberCount;
    }

    public List<String> getBindMemberHeadImgList() {
        return bindMemberHeadImgList;
    }

    public Integer getHkIndentity() {
        return hkIndentity;
    }

    public MineRoomStewardBean getHkInfo() {
        return hkInfo;
    }

    public String getPropertyPhone() {
        return propertyPhone;
    }

    public BrickRoomBean getRoom() {
        return room;
    }

    public String getValidityEndAt() {
        return validityEndAt;
    }

    public String getValidityStartAt() {
        return validityStartAt;
    }

    public boolean isCurrentSelect() {
        return isCurrentSelect;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setApplyType(Integer applyType) {
        this.applyType = applyType;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setBindMemberCount(int bindMemberCount) {
        this.bindMemberCount = bindMemberCount;
    }

    public void setBindMemberHeadImgList(List<String> bindMemberHeadImgList) {
        this.bindMemberHeadImgList = bindMemberHeadImgList;
    }

    public void setCurrentSelect(boolean currentSelect) {
        isCurrentSelect = currentSelect;
    }

    public void setHkIndentity(Integer hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    public void setHkInfo(MineRoomStewardBean hkInfo) {
        this.hkInfo = hkInfo;
    }

    public void setPropertyPhone(String propertyPhone) {
        this.propertyPhone = propertyPhone;
    }

    public void setRoom(BrickRoomBean room) {
        this.room = room;
    }

    public void setValidityEndAt(String validityEndAt) {
        this.validityEndAt = validityEndAt;
    }

    public void setValidityStartAt(String validityStartAt) {
        this.validityStartAt = validityStartAt;
    }
}
