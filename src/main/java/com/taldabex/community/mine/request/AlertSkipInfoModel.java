/*
 * Request model for the alert-skip info endpoint; it sends no fields, Url() returns
 * ApiUrls.alertSkipInfoUrl, and Key() returns "data" for a result typed as one AlertSkipInfoBean.
 */
package com.taldabex.community.mine.request;

import com.taldabex.community.business.mine.home.bean.AlertSkipInfoBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description :跳转至我的弹窗数据
 */

public class AlertSkipInfoModel extends QDBaseDataModel<AlertSkipInfoBean> {
    @Override
    protected String Url() {
        return ApiUrls.alertSkipInfoUrl;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
