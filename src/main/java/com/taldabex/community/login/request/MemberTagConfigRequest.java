/*
 * Parameterless request for the memberTagConfig endpoint, typed as MemberTagConfigBean. It
 * supplies only the endpoint and the "data" key and has no fields to fill before use.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.MemberTagConfigBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class MemberTagConfigRequest extends QDBaseDataModel<MemberTagConfigBean> {
    @Override
    protected String Url() {
        return ApiUrls.MallApi.UserInfoApi.memberTagConfig;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
