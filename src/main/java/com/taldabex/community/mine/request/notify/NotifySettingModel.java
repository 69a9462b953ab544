/*
 * Request model that updates one notification setting through the updateNotifySettings endpoint;
 * callers set the member id, the setting type and its on/off value, and Key() returns "noParser"
 * for the BaseBean result.
 */
package com.taldabex.community.mine.request.notify;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Description ：编辑消息提醒
 */

public class NotifySettingModel extends QDBaseDataModel<BaseBean> {
    private String memberId ;
    /**
     * Boxed Integer, so it is null until setNotifyType runs, unlike the primitive settingValue.
     */
    private Integer notifyType ;
    /**
     * Primitive boolean, so an instance whose setter was never called carries false, not an unset
     * value.
     */
    private boolean settingValue ;

    public NotifySettingModel() {
        super();
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.NotifySettingsApi.updateNotifySettings;
    }

    public String getMemberId() {
        return memberId;
    }

    public Integer getNotifyType() {
        return notifyType;
    }

    public boolean isSettingValue() {
        return settingValue;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNotifyType(Integer notifyType) {
        this.notifyType = notifyType;
    }

    public void setSettingValue(boolean settingValue) {
        this.settingValue = settingValue;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
