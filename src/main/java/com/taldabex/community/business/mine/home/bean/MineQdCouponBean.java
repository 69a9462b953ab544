/*
 * Holds one coupon: its code, title, price and rule text, a validity window as two Long times, int
 * status and type codes, lists of product names, project names and unavailable reasons, a skip
 * model text and an enable flag. All of it is read and written through plain accessors, and
 * nothing here checks that the window is ordered or that enable agrees with the reasons.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class MineQdCouponBean extends BaseBean {

    private String code;
    private String title;
    private String price;
    private String ruleDesc;
    /**
     * Start and end times are Long, so either may be null when not sent; comparing them needs a
     * null check first.
     */
    private Long startTime;
    private Long endTime;
    /**
     * These int codes read 0 when not set, so a 0 can't be told apart from a missing value.
     */
    private int status;
    private int couponTemplateType;
    private int isAllProject;
    private int isExclusive;
    private List<String> productNoNames;
    private List<String> projectName;
    /**
     * A list, so one coupon can carry several reasons; it may be null or empty.
     */
    private List<String> unavailableReason;
    private String skipModel;
    /**
     * A plain boolean that starts false, so a coupon reads as not enabled until it is set true.
     */
    private boolean enable;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCouponTemplateType() {
        return couponTemplateType;
    }

    public void setCouponTemplateType(int couponTemplateType) {
        this.couponTemplateType = couponTemplateType;
    }

    public int getIsAllProject() {
        return isAllProject;
    }

    public void setIsAllProject(int isAllProject) {
        this.isAllProject = isAllProject;
    }

    public int getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    public List<String> getProductNoNames() {
        return productNoNames;
    }

    public void setProductNoNames(List<String> productNoNames) {
        this.productNoNames = productNoNames;
    }

    public List<String> getProjectName() {
        return projectName;
    }

    public void setProjectName(List<String> projectName) {
        this.projectName = projectName;
    }

    public List<String> getUnavailableReason() {
        return unavailableReason;
    }

    public void setUnavailableReason(List<String> unavailableReason) {
        this.unavailableReason = unavailableReason;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
