/*
 * Request model for the notify-remind list endpoint under NotifySettingsApi; the query type is
 * required at construction, the user id is optional through a setter, and the result is a List of
 * HomeMessageRemindBean under "list".
 */
package com.taldabex.community.mine.request.notify;

import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Description ：消息提醒列表
 */

public class HomeMessageRemindListModel extends QDBaseDataModel<List<HomeMessageRemindBean>> {
    /**
     * There is no no-argument constructor, so every instance starts with the queryType passed
     * here, which may itself be null.
     */
    public HomeMessageRemindListModel(String queryType) {
        super();
        this.queryType=queryType;
    }

    private String queryType ;
    /**
     * userId has no constructor argument and stays null unless setUserId is called.
     */
    private String userId ;
    @Override
    protected String Url() {
        return ApiUrls.MallApi.NotifySettingsApi.notifyRemind;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getUserId() {
        return userId;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected String Key() {
        return "list";
    }


}
