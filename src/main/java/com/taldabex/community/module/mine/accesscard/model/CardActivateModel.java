/*
 * Request model for ApiUrls.EntranceCardApi.active, typed to ActiveResult. Url() supplies the
 * endpoint and Key() returns "data". The card numbers and project id come from the constructor or
 * the setters.
 */
package com.taldabex.community.module.mine.accesscard.model;

import com.taldabex.community.business.mine.accesscard.bean.ActiveResult;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class CardActivateModel extends QDBaseDataModel<ActiveResult>{
    public String cardNos;
    public String projectId;

    public CardActivateModel(String cardNos,String projectId) {
        this.cardNos = cardNos;
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.active;
    }

    @Override
    protected String Key() {
        return "data";
    }

    /**
     * The accessor pair getCardNo and setCardNo reads and writes the cardNos field.
     */
    public String getCardNo() {
        return cardNos;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setCardNo(String cardNos) {
        this.cardNos = cardNos;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
