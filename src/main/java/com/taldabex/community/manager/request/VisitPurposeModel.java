/*
 * Fetches the visit purpose dictionary from purposeOfVisitDics as a list of
 * ManagerVisitPurposeBean under key "list"; it has no request fields.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerVisitPurposeBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class VisitPurposeModel  extends QDBaseDataModel<List<ManagerVisitPurposeBean>> {

    public VisitPurposeModel(){


    }
    @Override
    protected String Key() {
        return "list";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.purposeOfVisitDics;
    }
}
