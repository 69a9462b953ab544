/*
 * Request model typed to HomeUrlByShortUrlBean that carries one short URL to convert, set through
 * setConvertUrl. It supplies the key "data" and the short-URL lookup endpoint to the
 * QDBaseDataModel base.
 */
package com.taldabex.community.home.model;

import com.taldabex.community.business.home.bean.HomeUrlByShortUrlBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class ConvertUrlRequest extends QDBaseDataModel<HomeUrlByShortUrlBean> {
    private String convertUrl;

    public String getConvertUrl() {
        return convertUrl;
    }

    public void setConvertUrl(String convertUrl) {
        this.convertUrl = convertUrl;
    }

    @Override
    protected String Key() {
        return "data";
    }

    @Override
    protected String Url() {
        return ApiUrls.ProjectApi.serviceUrlByShortUrl;
    }
}
