/*
 * Request model typed to HomeNoticeBean that carries one billboard id, set through its setter, and
 * overrides Key and Url to hand the QDBaseDataModel base the string "entity" and the group notice
 * detail endpoint constant.
 */
package com.taldabex.community.business.home.data;

import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class BillboardNoticeRequest extends QDBaseDataModel<HomeNoticeBean> {
    private String billboardId;

    public String getBillboardId() {
        return billboardId;
    }

    public void setBillboardId(String billboardId) {
        this.billboardId = billboardId;
    }

    @Override
    protected String Key() {
        return "entity";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.groupNoticeDetail;
    }

}
