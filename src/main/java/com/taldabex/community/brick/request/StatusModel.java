/*
 * Requests the online customer service status as an Integer read from the "status" key.
 */
package com.taldabex.community.brick.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class StatusModel extends QDBaseDataModel<Integer> {
    @Override
    protected String Url() {
        return ApiUrls.UserApi.BrickApi.onlineCustomerServiceStatus;
    }

    @Override
    protected String Key() {
        return "status";
    }
}
