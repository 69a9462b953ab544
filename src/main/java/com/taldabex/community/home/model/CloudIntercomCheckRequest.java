/*
 * Request model with no parameters, typed to CheckCloudIntercomBean, whose Key and Url overrides
 * give the base model the string "data" and the cloud intercom check endpoint.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.CheckCloudIntercomBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class CloudIntercomCheckRequest extends QDBaseDataModel<CheckCloudIntercomBean> {
    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.HousekeeperMiscApi.checkCloudIntercom;
    }
}
