/*
 * Request model for ApiUrls.EntranceCardApi.renewal whose result is an AccessCard. It holds a card
 * number and project id, both replaceable through setters, and Key() returns "data".
 */
package com.taldabex.community.module.mine.accesscard.model;

import com.taldabex.community.business.mine.accesscard.bean.AccessCard;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class CardQueryModel extends QDBaseDataModel<AccessCard>{
    public String cardNo;
    public String projectId;

    public CardQueryModel(String cardNo,String projectId) {
        this.cardNo = cardNo;
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.renewal;
    }

    @Override
    protected String Key() {
        return "data";
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
