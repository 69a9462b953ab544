/*
 * Callbacks for registration and password-reset outcomes, plus the inherited loading dialog.
 */
package com.taldabex.community.login.mvp;

import com.taldabex.community.business.baseinfo.login.bean.WeixinLoginBean;

public interface RegisterView extends LoadingView {
    void onFailure(String msg);
    void onForgetSuccess(String msg);
    void onRegistSuccess(WeixinLoginBean loginBean);
}
