package com.taldabex.community.wallet.model;

import com.taldabex.community.business.mine.wallet.bean.WalletQuestionBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * The security questions the member chose with the pay password, asked again when it is
 * forgotten.
 */
public class WalletQuestionListRequest extends QDBaseDataModel<List<WalletQuestionBean>> {
    private String memberId;

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.mySecurityQuestions;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
