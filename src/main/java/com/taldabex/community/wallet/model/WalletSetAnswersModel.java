/*
 * Request model that checks security answers, sending memberId and a list of WalletAnswerBean to
 * ApiUrls.WalletApi.checkSecurityQuestion, with a BaseBean result and Key "noParser". setQuestions
 * stores the list it is given directly, so changing that list later also changes what this model
 * holds.
 */
package com.taldabex.community.wallet.model;

import com.taldabex.community.business.mine.wallet.bean.WalletAnswerBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 身份验证
 */
public class WalletSetAnswersModel extends QDBaseDataModel<BaseBean> {
    private String memberId;
    private List<WalletAnswerBean> questions;

    public String getMemberId() {
        return memberId;
    }

    public List<WalletAnswerBean> getQuestions() {
        return questions;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setQuestions(List<WalletAnswerBean> questions) {
        this.questions = questions;
    }

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.checkSecurityQuestion;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
