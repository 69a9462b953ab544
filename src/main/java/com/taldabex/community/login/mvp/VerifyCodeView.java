/*
 * Tells the verify-code screen which code channel to offer, or shows a message.
 */
package com.taldabex.community.login.mvp;

import com.taldabex.community.global.func.verifycode.VerifyCodeUtils.SmsType;

public interface VerifyCodeView extends LoadingView{
    void showVerifyCodeType(SmsType smsType);
    void showMessage(String msg);
}
