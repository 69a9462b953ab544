/*
 * Request model for the family payment home data, typed as FamilyPayHomeBean; resetFamilyPayIndex
 * records a view type and the current member id from UserCache.
 */
package com.taldabex.community.business.mine.familypay.model;

import androidx.annotation.IntDef;

import com.taldabex.community.business.mine.familypay.bean.FamilyPayHomeBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class FamilyPayIndexModel extends QDBaseDataModel<FamilyPayHomeBean> {

    public final static int OPENING = 1;
    public final static int USER = 2;

    private int type;
    private String mid;

    public void resetFamilyPayIndex(@Type int type){
        this.type = type;
        this.mid= UserCache.getMemberIdString();
    }

    @Override
    protected String Url() {
        return ApiUrls.FamilyPaymentApi.index;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @IntDef({OPENING,USER})
    public @interface Type {}

    public String getMid() {
        return mid;
    }

    public int getType() {
        return type;
    }
}
