/*
 * Request model for the relieve endpoint with a plain BaseBean result. Unlike the check, create
 * and index models, it does not read UserCache, so the caller passes both member ids and an
 * OPENING or USER type.
 */
package com.taldabex.community.business.mine.familypay.model;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class FamilyPayRelieveModel extends QDBaseDataModel<BaseBean> {
    private String midFrom;
    private String midTo;

    public final static int OPENING = 1;
    public final static int USER = 2;

    private int type;

    public String getMidFrom() {
        return midFrom;
    }

    public String getMidTo() {
        return midTo;
    }


    public int getType() {
        return type;
    }


    public void resetFamilyRelieve(@NonNull String midFrom,@NonNull String midTo,@Type int type){
        this.midFrom = midFrom;
        this.midTo = midTo;
        this.type = type;
    }

    @Override
    protected String Url() {
        return ApiUrls.FamilyPaymentApi.relieve;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @IntDef({OPENING,USER})
    public @interface Type {}
}
