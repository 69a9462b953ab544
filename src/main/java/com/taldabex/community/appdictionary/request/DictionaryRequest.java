package com.taldabex.community.appdictionary.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.business.appdictonary.bean.QDAppDictionaryBean;

/**
 * 全局配置信息
 */
public class DictionaryRequest extends QDBaseDataModel<QDAppDictionaryBean> {
    @Override
    protected String Url() {
        // Endpoint for the app dictionary, parsed into QDAppDictionaryBean.
        return ApiUrls.UserApi.BrickApi.appDictionary;
    }

    @Override
    protected String Key() {
        // Key the base model reads for this response.
        return "data";
    }
}
