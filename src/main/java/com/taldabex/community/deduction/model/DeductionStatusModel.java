/*
 * Request model for the current deduction status, typed to a single PropertyDeductionStatusBean;
 * it only overrides Url and Key, leaving the request itself to QDBaseDataModel.
 */
package com.taldabex.community.deduction.model;

import com.taldabex.community.business.mine.propertyfeeinstead.bean.PropertyDeductionStatusBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class DeductionStatusModel extends QDBaseDataModel<PropertyDeductionStatusBean> {
    @Override
    protected String Url() {
        return ApiUrls.DaiKouApi.daiKouByMid;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
