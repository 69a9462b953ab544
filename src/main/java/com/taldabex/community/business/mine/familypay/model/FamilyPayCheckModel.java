/*
 * Request model for the family payment check, with its result typed as FamilyPayCheckBean.
 * resetFamilyCheck stores the target mobile and type and reads the current member id from
 * UserCache as midFrom.
 */
package com.taldabex.community.business.mine.familypay.model;

import androidx.annotation.NonNull;

import com.taldabex.community.business.mine.familypay.bean.FamilyPayCheckBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class FamilyPayCheckModel extends QDBaseDataModel<FamilyPayCheckBean> {
    private String midFrom;
    private String mobile;
    private String type;


    public String getMidFrom() {
        return midFrom;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public void resetFamilyCheck(@NonNull String mobile, @NonNull String type){
        this.mobile = mobile;
        this.type = type;
        // Read at reset time, not at request time, so call reset again after the logged-in member
        // changes; before any reset all three getters return null.
        this.midFrom = UserCache.getMemberIdString();
    }

    @Override
    protected String Url() {
        return ApiUrls.FamilyPaymentApi.check;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
