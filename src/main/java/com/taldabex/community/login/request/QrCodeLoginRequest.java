/*
 * Sends an account id and a QR code string to the checkInvitationCodeIsActivate endpoint, typed as
 * LoginCodeUserbean with Key returning "entity". Both fields are filled only through their setters
 * and are null before that.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.business.baseinfo.login.bean.LoginCodeUserbean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

public class QrCodeLoginRequest extends QDBaseDataModel<LoginCodeUserbean> {
    private String accountId;
    private String qrCode;

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.checkInvitationCodeIsActivate;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
