/*
 * Sets up a data model for the base class: it returns the endpoint from
 * ApiUrls.ProjectApi.activityInfo, the key "data", and WebActivityBean as the payload type.
 */
package com.taldabex.community.global.business.webview.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.business.webview.bean.WebActivityBean;


public class GetActivityListModel extends QDBaseDataModel<WebActivityBean> {

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.activityInfo;
    }

    @Override
    protected String Key(){
        // This string is handed to the base model as-is, so it must match the response exactly.
        return "data";
    }

}
