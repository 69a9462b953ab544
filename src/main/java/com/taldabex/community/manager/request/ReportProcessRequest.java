/*
 * Request for the processing receipts of one report, identified by a report id and a task id that
 * are set together in resetParams.
 */
package com.taldabex.community.manager.request;

import com.taldabex.cloud.business.bean.ReportProcessBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ReportProcessRequest extends QDBaseDataModel<ReportProcessBean> {

    private String reportId;
    private String taskId;

    @Override
    protected String Url() {
        return ApiUrls.HousekeeperApi.reportReceipts;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getReportId() {
        return reportId;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Both ids are replaced on every call, so passing null for one of them clears it.
     */
    public void resetParams(String reportId, String taskId) {
        this.reportId = reportId;
        this.taskId = taskId;
    }
}
