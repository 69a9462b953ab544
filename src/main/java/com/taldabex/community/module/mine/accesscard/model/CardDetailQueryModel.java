/*
 * Request model for ApiUrls.EntranceCardApi.settingForNew with an AccessCardDetail result. Apart
 * from this endpoint it is the same as CardDetailModel, which targets settingForUpdate. The card
 * number and project id come from the constructor or the setters.
 */
package com.taldabex.community.module.mine.accesscard.model;

import com.taldabex.community.business.mine.accesscard.bean.AccessCardDetail;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class CardDetailQueryModel extends QDBaseDataModel<AccessCardDetail>{

    private String url;

    public String cardNo;

    public String projectId;


    public CardDetailQueryModel(String cardNo, String projectId) {
        this.cardNo = cardNo;
        this.projectId = projectId;
    }
    
    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.settingForNew;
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
