/*
 * Request model for one group's details; its single parameter gcRoomId is set by resetGcRoomInfo
 * and read through its getter.
 */
package com.taldabex.community.business.newsocial.home.model.request;

import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupInfoBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 获取群详情：群id。
 */
public class NewSocialGroupInfoRequest extends QDBaseDataModel<NewSocialGroupInfoBean> {

    private String gcRoomId;

    @Override
    protected String Url() {
        return GlobleConstant.URL_SOCILA_GET_GCROOMINFO;
    }

    @Override
    protected String Key() {
        return "data";
    }

    /**
     * Stores the id as given, with no null or empty check, so the caller must pass a real room id.
     */
    public void resetGcRoomInfo(String gcRoomId) {
        this.gcRoomId = gcRoomId;
    }

    public String getGcRoomId() {
        return gcRoomId;
    }
}
