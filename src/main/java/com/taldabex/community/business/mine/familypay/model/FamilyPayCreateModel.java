/*
 * Request model for the create endpoint, filled the same way as the check model but typed with a
 * plain BaseBean result.
 */
package com.taldabex.community.business.mine.familypay.model;

import androidx.annotation.NonNull;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.session.cache.UserCache;

public class FamilyPayCreateModel extends QDBaseDataModel<BaseBean> {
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


    public void resetFamilyPayCreate(@NonNull String mobile, @NonNull String type){
        this.mobile = mobile;
        this.type = type;
        // midFrom is captured from UserCache here, so it reflects the member at the time of this
        // call; all three fields stay null until this method runs.
        this.midFrom = UserCache.getMemberIdString();
    }

    @Override
    protected String Url() {
        return ApiUrls.FamilyPaymentApi.create;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
