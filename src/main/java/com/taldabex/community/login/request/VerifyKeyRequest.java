/*
 * Field-free request for the createVerifyKey endpoint, typed as VerifyKeyBean with Key returning
 * "data", so no fields need setting before use.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class VerifyKeyRequest extends QDBaseDataModel<VerifyKeyBean> {
    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.createVerifyKey;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
