/*
 * Request for the list of security questions from ApiUrls.WalletApi.securityQuestions, typed as a
 * List of WalletQuestionBean with Key "list". It declares no fields, so nothing needs setting
 * before a request.
 */
package com.taldabex.community.wallet.model;

import com.taldabex.community.business.mine.wallet.bean.WalletQuestionBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * 安全问题列表带参数实体
 */
public class WalletQuestionListModel extends QDBaseDataModel<List<WalletQuestionBean>> {
    @Override
    protected String Key() {
        return "list";
    }

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.securityQuestions;
    }

}
