/*
 * Request model that checks a payment password, sending memberId and password to
 * ApiUrls.WalletApi.checkPayPassword. The BaseBean result type with Key "noParser" gives no typed
 * payload, so callers act only on whether the response succeeds.
 */
package com.taldabex.community.wallet.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 校验支付密码
 */
public class WalletResetPasswordModel extends QDBaseDataModel<BaseBean> {
    private String memberId;
    private String password;

    public String getMemberId() {
        return memberId;
    }

    public String getPassword() {
        return password;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.checkPayPassword;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
