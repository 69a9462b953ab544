/*
 * Request model for changing the payment password, carrying memberId, oldPassword, newPassword and
 * confirmNewPassword to ApiUrls.WalletApi.updatePayPassword. Nothing here compares newPassword
 * with confirmNewPassword; both are simply held as set. The result type is BaseBean with Key
 * "noParser", the same pairing every password and answer model here uses, so no typed payload
 * comes back.
 */
package com.taldabex.community.wallet.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 修改支付密码
 */
public class WalletChangePasswordModel extends QDBaseDataModel<BaseBean>{
    private String memberId;
    private String confirmNewPassword;
    private String newPassword;
    private String oldPassword;

    public String getMemberId() {
        return memberId;
    }

    public String getConfirmNewPassword() {
        return confirmNewPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.updatePayPassword;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
