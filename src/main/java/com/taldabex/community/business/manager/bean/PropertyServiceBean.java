/*
 * Property board of the home page: adds a list of PropertyServiceItemBean entries and a
 * ManagerAccidentBean report info to the shared board fields. NewManagerIndexData shows the board
 * on the shared checks alone, without looking at either value.
 */
package com.taldabex.community.business.manager.bean;

import java.util.List;

public class PropertyServiceBean extends ManagerBaseServiceBean {

    private ManagerAccidentBean reportInfo;
    private List<PropertyServiceItemBean> list;

    public List<PropertyServiceItemBean> getList() {
        return list;
    }

    public ManagerAccidentBean getReportInfo() {
        return reportInfo;
    }

    public void setList(List<PropertyServiceItemBean> list) {
        this.list = list;
    }

    public void setReportInfo(ManagerAccidentBean reportInfo) {
        this.reportInfo = reportInfo;
    }
}
