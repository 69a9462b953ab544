/*
 * Callbacks for SMS and image verification codes, registration and password reset;
 * onCheckShowDialog fires when a code request returns error 1305.
 */
package com.taldabex.community.business.baseinfo.login.persenter;

import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;

public interface SettingsPasswordListener extends BaseLoginListener{

    public void onCheckShowDialog();

    public void onFailure(String text);

    public void onVerifySuccess(String text);

    public void onRegistSuccess(WeixinLoginBean entity);

    public void onForgetSuccess(String text);

    public void onVerifyImage(String url, String key);

}
