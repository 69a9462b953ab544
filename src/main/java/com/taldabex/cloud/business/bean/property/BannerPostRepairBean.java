/*
 * Plain data holder for the repair-report card of the property banner: the report's content,
 * project and building, its status, and separate skip models for the list and for one report.
 */
package com.taldabex.cloud.business.bean.property;

/**
 * Repair-report card in the property banner; isDefault "0" shows the member's latest report, else defContent.
 */
public class BannerPostRepairBean extends PropertyBannerBaseBean {
    /**
     * A String, so the "0" test is a text comparison; null or any other value falls to the
     * defContent case.
     */
    private String isDefault;
    private String defContent;
    /**
     * content and defContent are both kept, and the choice isDefault makes is left to the code
     * that reads this bean.
     */
    private String content;
    private String projectName;
    private String building;
    /**
     * Primitive int, so an unset status reads as 0.
     */
    private int status;
    /**
     * listSkipModel and detailSkipModel are independent; setting one leaves the other null.
     */
    private String listSkipModel;
    private String detailSkipModel;

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getDefContent() {
        return defContent;
    }

    public void setDefContent(String defContent) {
        this.defContent = defContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getListSkipModel() {
        return listSkipModel;
    }

    public void setListSkipModel(String listSkipModel) {
        this.listSkipModel = listSkipModel;
    }

    public String getDetailSkipModel() {
        return detailSkipModel;
    }

    public void setDetailSkipModel(String detailSkipModel) {
        this.detailSkipModel = detailSkipModel;
    }
}
