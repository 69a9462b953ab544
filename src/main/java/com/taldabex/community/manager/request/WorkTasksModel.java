/*
 * Lists the work tasks of one report from the workTasks endpoint, under key "list", as
 * ManagerWorkTasksBean entries.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerWorkTasksBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class WorkTasksModel extends QDBaseDataModel<List<ManagerWorkTasksBean>>{

    private String reportId;

    public WorkTasksModel(){

    }

    public String getReportId() {
        return reportId;
    }

    /**
     * The only way to set reportId; until it runs the field is null.
     */
    public void resetParams(String reportId){
        this.reportId = reportId;
    }

    @Override
    protected String Key() {
        return "list";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.workTasks;
    }
}
