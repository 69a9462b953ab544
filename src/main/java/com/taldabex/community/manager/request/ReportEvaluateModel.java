/*
 * Submits an evaluation of a report: the report id, one ManagerReportEvaluateBean for the report
 * itself and a list of ManagerTaskEvaluateBean entries. These go to scoreReport under key "data"
 * with a BaseBean result, and all three values are set together through resetParams.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerReportEvaluateBean;
import com.taldabex.community.business.manager.bean.ManagerTaskEvaluateBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ReportEvaluateModel extends QDBaseDataModel<BaseBean> {

    private String reportId ;
    private ManagerReportEvaluateBean reportEvaluateEntity ;
    private List<ManagerTaskEvaluateBean> taskEvaluateBeanList;
    public ReportEvaluateModel(){


    }

    public ManagerReportEvaluateBean getReportEvaluateEntity() {
        return reportEvaluateEntity;
    }

    public String getReportId() {
        return reportId;
    }

    public List<ManagerTaskEvaluateBean> getTaskEvaluateBeanList() {
        return taskEvaluateBeanList;
    }

    /**
     * Stores the bean and list references as given, so edits the caller makes afterwards show
     * through the getters.
     */
    public void resetParams(String reportId,ManagerReportEvaluateBean reportEvaluateEntity,List<ManagerTaskEvaluateBean> taskEvaluateBeanList){
        this.reportId = reportId;
        this.reportEvaluateEntity = reportEvaluateEntity;
        this.taskEvaluateBeanList = taskEvaluateBeanList;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.scoreReport;
    }
}
