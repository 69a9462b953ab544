/*
 * A QDBaseDataModel bound to one endpoint by Url and Key, with projectId held beside it through a
 * plain getter and setter.
 */
package com.taldabex.community.deduction.model;

import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionHouseBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Fetches the member's houses of one project from ApiUrls.DaiKouApi.daiKouRoomList, for property fee
 * deduction.
 */
public class HouseListModel extends QDBaseDataModel<List<PropertyDeductionHouseBean>> {
    /**
     * Null until setProjectId is called, and nothing here checks it.
     */
    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ApiUrls.DaiKouApi.daiKouRoomList;
    }

    /**
     * The houses are read from the answer's "list" field, not "data".
     */
    @Override
    protected String Key() {
        return "list";
    }
}
