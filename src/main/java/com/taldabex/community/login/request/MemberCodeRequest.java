/*
 * Carries a member id and a code to the integralPointsByAction endpoint of the mall user-info API,
 * with the reply typed as CheckIntegralPointsBean and Key returning "data". Both fields are set
 * through plain setters and stay null until set.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.CheckIntegralPointsBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class MemberCodeRequest extends QDBaseDataModel<CheckIntegralPointsBean> {
    private String memberId;
    private String code;

    @Override
    protected String Url() {
        return ApiUrls.MallApi.UserInfoApi.integralPointsByAction;
    }

    public String getCode() {
        return code;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
