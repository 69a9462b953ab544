/*
 * Request model that sends one account id, project id, device token and device type to the
 * token-binding endpoint. Callers fill all four fields through resetBindNotifyToken before
 * sending. Url and Key are the overrides through which the QDBaseDataModel base gets the endpoint
 * and the response key.
 */
package com.taldabex.community.global.func.push;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

public class BindNotifyTokenModel extends QDBaseDataModel<BaseBean> {
    private String accountId;
    private String projectId;
    private String deviceUniqueToken;
    private String deviceType;

    @Override
    protected String Url() {
        return ApiUrls.NotifyApi.bindNotifyToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getDeviceUniqueToken() {
        return deviceUniqueToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Sets all four fields together, so a reused instance carries nothing over from an earlier
     * binding; tokenStr is stored as deviceUniqueToken.
     */
    public void resetBindNotifyToken(String accountId, String projectId, String tokenStr, String deviceType) {
        this.accountId = accountId;
        this.projectId = projectId;
        this.deviceUniqueToken = tokenStr;
        this.deviceType = deviceType;
    }

    @Override
    protected String Key() {
        return "data";
    }


}
