/*
 * Request model for the qiniu upload-token endpoint, configured with the "data" key and
 * GetTokenBean as its result type.
 */
package com.taldabex.community.framework.http.model;

import com.taldabex.community.constant.ApiUrls;

public class GetQiniuTokenModel extends QDBaseDataModel<GetTokenBean> {
    @Override
    protected String Url() {
        return ApiUrls.UploadApi.qiniuToken;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
