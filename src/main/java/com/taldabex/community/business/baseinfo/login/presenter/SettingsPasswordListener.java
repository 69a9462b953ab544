/*
 * View callbacks for registration, password reset and verification codes: failure messages, image
 * URL with its key, send and reset success, and a prompt to show the image-code dialog.
 */
package com.taldabex.community.business.baseinfo.login.presenter;

import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;

public interface SettingsPasswordListener extends BaseLoginListener {

    void onFailure(String errMsg);
    void onVerifyImage(String url,String verifyKey);
    void onVerifySuccess(String success);
    void onRegistSuccess(WeixinLoginBean loginBean);
    void onForgetSuccess(String success);
    void onCheckShowDialog();
}
