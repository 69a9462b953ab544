/*
 * Request model for the wallet home page that carries a memberId and a projectId set by the
 * caller. Url returns ApiUrls.WalletApi.homePage and Key returns "entity", which in these models
 * goes with a single-bean result type, here WalletUserWalletBean.
 */
package com.taldabex.community.wallet.model;

import com.taldabex.community.business.mine.wallet.bean.WalletUserWalletBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 钱包账户信息对象
 */
public class WalletAccountModel extends QDBaseDataModel<WalletUserWalletBean> {
    /**
     * 用户ID
     */
    private String memberId;
    /**
     * 项目ID
     */
    private String projectId;

    public String getMemberId() {
        return memberId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected String Url() {
        return ApiUrls.WalletApi.homePage;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
