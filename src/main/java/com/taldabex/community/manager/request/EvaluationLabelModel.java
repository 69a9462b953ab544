/*
 * Fetches the evaluation label dictionary as a list of ManagerEvaluationLabelBean from
 * evaluationLabelDics. It carries no parameters, so only the key "evaluationLabel" and the
 * endpoint set it apart.
 */
package com.taldabex.community.manager.request;

import com.taldabex.community.business.manager.bean.ManagerEvaluationLabelBean;
import com.taldabex.community.constant.ApiUrls.HousekeeperApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class EvaluationLabelModel extends QDBaseDataModel<List<ManagerEvaluationLabelBean>> {


    public EvaluationLabelModel(){

    }


    @Override
    protected String Key() {
        return "evaluationLabel";
    }

    @Override
    protected String Url() {
        return HousekeeperApi.evaluationLabelDics;
    }
}
