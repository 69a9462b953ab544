/*
 * Declares the login, registration, password-reset, room-fetch and verification-code operations of
 * the login presenter; since every method returns void, results must reach the caller another way.
 */
package com.taldabex.community.business.baseinfo.login.presenter;

public interface ILoginPersenter {

    void doLogin(String mobile, String password);  // 登录
    void loginErrorHandle(int errCode, String errMsg);
    void doUserProjectRoom(String projectId, String memberId);  // 获取房间信息
    /**
     * isRegist decides which server answer counts as a passed check.
     */
    void checkIsRegist(String mobile, String action, boolean isRegist);
    void doRegist(String phoneNum, String authCode, String password, String affCode); // 注册
    void doForgetPassword(String phoneNum, String authCode, String password);  //找回密码
    void doCreateVerifyKey();  //  生成验证码秘钥
    void verifyCodeImageUrl(String key);   //  生成验证码图片
    void sendVerificationCodeBySys(String mobile, String type, String verifyKey, String verifyCode); // 发送验证码
}
