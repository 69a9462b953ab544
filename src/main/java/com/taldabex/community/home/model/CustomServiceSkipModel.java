/*
 * Parameterless request model typed to HomeCustomServiceSkipBean; its overrides hand the base
 * model the key "data" and the custom service skip endpoint.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.HomeCustomServiceSkipBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class CustomServiceSkipModel extends QDBaseDataModel<HomeCustomServiceSkipBean> {
    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.customServiceSkip;
    }
}
