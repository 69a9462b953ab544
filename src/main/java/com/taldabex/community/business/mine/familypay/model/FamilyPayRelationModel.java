/*
 * Request model that takes no parameters and expects a List of FamilyPayRelationBean; unlike the
 * other family payment models, its Key() returns "list" rather than "data".
 */
package com.taldabex.community.business.mine.familypay.model;

import com.taldabex.community.business.mine.familypay.bean.FamilyPayRelationBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

public class FamilyPayRelationModel extends QDBaseDataModel<List<FamilyPayRelationBean>> {
    @Override
    protected String Url() {
        return ApiUrls.FamilyPaymentApi.relationType;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
