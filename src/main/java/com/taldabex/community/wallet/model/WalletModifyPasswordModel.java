/*
 * Request model that sets the payment password through ApiUrls.WalletApi.settingPayPassword.
 * Callers set memberId, password, confirmPassword and a list of WalletAnswerBean as questions, so
 * the new password and the security answers go in one request. The result is BaseBean with Key
 * "noParser". Its fields match WalletSetPasswordModel exactly and only Url differs, so a field
 * change in one may need the same change in the other.
 */
package com.taldabex.community.wallet.model;

import com.taldabex.community.business.mine.wallet.bean.WalletAnswerBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 设置支付密码
 */
public class WalletModifyPasswordModel extends QDBaseDataModel<BaseBean>{
    private String memberId;
    private String confirmPassword;
    private String password;
    private List<WalletAnswerBean> questions;

    public String getMemberId() {
        return memberId;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getPassword() {
        return password;
    }

    public List<WalletAnswerBean> getQuestions() {
        return questions;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQuestions(List<WalletAnswerBean> questions) {
        this.questions = questions;
    }

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.settingPayPassword;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
