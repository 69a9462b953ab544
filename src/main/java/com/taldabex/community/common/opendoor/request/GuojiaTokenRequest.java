package com.taldabex.community.common.opendoor.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.thirdopendoor.bean.GuojiaTokenBean;

/**
 * Asks for the member's token of the Guojia door service.
 */
public class GuojiaTokenRequest extends QDBaseDataModel<GuojiaTokenBean> {

    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    protected String Url() {
        return ApiUrls.GuojiaApi.guojiaToken;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
