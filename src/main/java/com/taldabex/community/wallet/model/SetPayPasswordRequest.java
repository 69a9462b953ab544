package com.taldabex.community.wallet.model;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Asks the server whether a new pay password keeps its rules, before it is entered again to
 * confirm it.
 */
public class SetPayPasswordRequest extends QDBaseDataModel<BaseBean> {
    private String password;

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.checkPayPasswordRule;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
