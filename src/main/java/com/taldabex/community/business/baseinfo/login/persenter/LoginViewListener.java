package com.taldabex.community.business.baseinfo.login.persenter;

/**
 * 登入的回调
 */
public interface LoginViewListener extends BaseLoginListener{
    /**
     * 登入成功
     */
    public void onLoginSuccess();

    /**
     * @param errorMsg 错误信息
     */
    public void showToast(String errorMsg);

    /**
     * 错误码为204时的提示框
     * @param errormsg 错误信息
     */
    public void showRegistDialog(String errormsg);
}
