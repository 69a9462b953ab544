/*
 * Asks the hkLocation endpoint, key "data", for a ManagerContactButlerBean tied to one report. The
 * report id is the only parameter.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerContactButlerBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ContactButlerModel extends QDBaseDataModel<ManagerContactButlerBean> {

    private String reportId;

    public ContactButlerModel(){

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
        return "data";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.hkLocation;
    }
}
