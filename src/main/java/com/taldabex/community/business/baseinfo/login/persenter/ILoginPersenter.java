package com.taldabex.community.business.baseinfo.login.persenter;

/**
 * Login, registration and password operations. Results arrive asynchronously through the listener
 * the implementation was built with, not as return values. Each method reports to one fixed
 * listener type, so call only methods whose listener was supplied.
 */
public interface ILoginPersenter {

    /**
     *  登录
     * @param phoneNum 用户手机号码
     * @param psw 用户密码
     */
    public void doLogin(String phoneNum, String psw);

    /**
     * 获取用户楼栋房间
     * @param projectId 小区id
     * @param memberId 用户id
     */
    public void doUserProjectRoom(String projectId, String memberId);

    /**
     * 获取验证码
     * @param phoneNum 手机号
     * @param action 获取验证码的操作类型
     */
    public void sendSMSVerifyCode(String phoneNum, String action);

    /**
     *检查该手机号是否已注册
     */
    public void checkIsRegist(String text, String action, boolean isRegist);

    /**
     *  注册请求
     * @param phoneNum 手机号码
     * @param psw 登录密码
     * @param sourceCode 来源类型
     * @param verysourcyCode 验证码
     */
    public void doRegist(String phoneNum, String psw,String sourceCode, String verysourcyCode);

    /**
     *   修改密码
     * @param phoneNum 手机号吗
     * @param verifyCode 验证码
     * @param psw 要修改的密码
     */
    public void doForgetPassword(String phoneNum,String psw, String verifyCode);

    /**
     * 获取图形验证码key和验证码url
     */
    public void doCreateVerifyKey();

    /**
     * 获取图形验证码显示的url地址
     * @param verifyKey 获取图片验证码的key
     */
    public void verifyCodeImageUrl(String verifyKey);

    /**
     * 发送验证码
     * @param phoneNum 手机号码
     * @param type 验证码类别
     * @param verifykey 获取图片验证码的key
     * @param code 图片验证码
     */
    public void sendVerificationCodeBySys(String phoneNum, String type, String verifykey, String code);

    /**
     * @param errcode  错误码
     * @param errormsg 错误信息
     */
    public void loginErrorHandle(int errcode, String errormsg);
}
