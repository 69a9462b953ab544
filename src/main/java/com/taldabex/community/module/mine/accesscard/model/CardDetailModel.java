/*
 * Request model for ApiUrls.EntranceCardApi.settingForUpdate, yielding AccessCardDetail. It
 * matches CardDetailQueryModel field for field and in its "data" key, so the endpoint is the only
 * thing that tells the two apart.
 */
package com.taldabex.community.module.mine.accesscard.model;

import com.taldabex.community.business.mine.accesscard.bean.AccessCardDetail;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class CardDetailModel extends QDBaseDataModel<AccessCardDetail>{


    public String cardNo;

    public String projectId;


    public CardDetailModel(String cardNo, String projectId) {
        this.cardNo = cardNo;
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.settingForUpdate;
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
