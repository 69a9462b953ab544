/*
 * Request model for the ApiUrls.EntranceCardApi.close endpoint, typed to the framework's BaseBean.
 * It carries one card number and a project id, set at construction or by setter, and Key() returns
 * "data".
 */
package com.taldabex.community.module.mine.accesscard.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class CardBindModel extends QDBaseDataModel<BaseBean>{
    public String cardNo;
    public String projectId;

    public CardBindModel(String cardNo,String projectId) {
        this.cardNo = cardNo;
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ApiUrls.EntranceCardApi.close;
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
