/*
 * Asks the sendCode endpoint to send a verification code, carrying the mobile, an action string,
 * the sysVerifyKey and sysCode pair, and a code type, with the reply typed as BaseBean and Key
 * returning "noParser". Two resetSendCode overloads fill every field in one call, which lets an
 * instance be reused.
 */
package com.taldabex.community.login.request;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.global.func.verifycode.VerifyCodeUtils;
import com.selvevio.sdk.framework.bean.BaseBean;

public class SendCodeRequest extends QDBaseDataModel<BaseBean> {
    private String mobile;
    private String action;
    private String sysVerifyKey;
    private String sysCode;
    /**
     * An int, so it reads 0 rather than null before any reset.
     */
    private int codeType;

    @Override
    protected String Url() {
        return ApiUrls.UserApi.LoginApi.sendCode;
    }

    public String getAction() {
        return action;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSysCode() {
        return sysCode;
    }

    public String getSysVerifyKey() {
        return sysVerifyKey;
    }

    /**
     * Defaults codeType to the type of VerifyCodeUtils.SmsType.Sms. Use the five-argument overload
     * to pick another type.
     */
    public void resetSendCode(String mobile, String action, String sysVerifyKey, String sysCode) {
        this.mobile = mobile;
        this.action = action;
        this.sysCode = sysCode;
        this.sysVerifyKey = sysVerifyKey;
        this.codeType = VerifyCodeUtils.SmsType.Sms.getType();
    }

    public void resetSendCode(String mobile, String action, String sysVerifyKey, String sysCode, int codeType) {
        this.mobile = mobile;
        this.action = action;
        this.sysCode = sysCode;
        this.sysVerifyKey = sysVerifyKey;
        this.codeType = codeType;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
