/*
 * Describes the request for a member's notification settings, set by member id. Unlike the list
 * requests beside it, Key gives "entity", and the answer is one settings bean.
 */
package com.taldabex.community.mine.request.notify;

import com.taldabex.community.business.mine.home.bean.MineMsgSettingStatusBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：查询会员的消息通知设置（订单消息、系统消息）
 */
public class MineMsgSettingStatusRequest extends QDBaseDataModel<MineMsgSettingStatusBean> {
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.NotifySettingsApi.notifySettings;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
