/*
 * Request model for ApiUrls.EntranceCardApi.isNewCard with a CheckCardResult result type. It holds
 * a card number and project id and has the same shape as CardBindModel, differing only in endpoint
 * and result type.
 */
package com.taldabex.community.module.mine.accesscard.model;

import com.taldabex.community.business.mine.accesscard.bean.CheckCardResult;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class CardCheckModel extends QDBaseDataModel<CheckCardResult>{


    public String cardNo;

    public String projectId;


    public CardCheckModel(String cardNo,String projectId) {
        this.cardNo = cardNo;
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.isNewCard;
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

    @Override
    protected String Key() {
        return "data";
    }
}
