/*
 * Carries one task's fields as plain properties with no logic of their own: each setter stores its
 * argument as given and each getter hands it back unchanged, so nulls and empty strings pass
 * straight through to whoever shows them.
 */
package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A work task of a reported matter: who handles it (name, role, picture, phone), when, what was\ndone and what it costs.
 */
public class ManagerWorkTasksBean extends BaseBean {

    private String taskId;

    private String userName;

    private String role;

    private String headImage;

    private String mobile;

    /**
     * Boxed Long rather than long, so it stays null when no handling time is set; unboxing it into
     * a long without a null check would throw.
     */
    private Long handleAt;

    private String content;

    private String reportTypeName;

    private String priceLable;

    /**
     * Kept as text, not a number, so it is shown exactly as set; any sum or comparison needs
     * parsing first, and parsing can fail.
     */
    private String totalPrice;

    /**
     * Each getter returns the stored value itself; nothing here formats or defaults it.
     */
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getHandleAt() {
        return handleAt;
    }

    public void setHandleAt(Long handleAt) {
        this.handleAt = handleAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
    }

    public String getPriceLable() {
        return priceLable;
    }

    public void setPriceLable(String priceLable) {
        this.priceLable = priceLable;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
