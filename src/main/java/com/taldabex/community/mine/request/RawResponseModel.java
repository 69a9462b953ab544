/*
 * Request model with no parameters bound to the logout endpoint in UserApi.LoginApi; its result is
 * a plain BaseBean and Key() returns "noParser", as every BaseBean-typed model here does.
 */
package com.taldabex.community.mine.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class RawResponseModel extends QDBaseDataModel<BaseBean> {

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.loginOut;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
