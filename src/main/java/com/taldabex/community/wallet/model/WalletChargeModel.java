/*
 * Request model for charging the wallet with a chosen denomination: callers set memberId, skuId
 * and projectId, and the request targets ApiUrls.WalletApi.chargeWallet. Key "entity" goes with
 * the single WalletChargeBean result type.
 */
package com.taldabex.community.wallet.model;

import com.taldabex.community.business.mine.wallet.bean.WalletChargeBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * 钱包充值
 */
public class WalletChargeModel extends QDBaseDataModel<WalletChargeBean> {
    /**
     * 会员ID
     */
    private String memberId;
    /**
     * 面额Id
     */
    private String skuId;
    /**
     * 订单来源，默认0
     */
    private String orderSourceType;

    /**
     * 项目ID
     */
    private String projectId;

    /**
     * 公众号id
     */
    private String publicsId;

    /**
     * Defaults publicsId to an empty string and orderSourceType to "0", so a caller that only sets
     * the ids still has both fields filled. Either setter overrides its default when called
     * afterwards.
     */
    public WalletChargeModel() {
        setPublicsId("");
        setOrderSourceType("0");
    }

    public String getMemberId() {
        return memberId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getPublicsId() {
        return publicsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderSourceType(String orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPublicsId(String publicsId) {
        this.publicsId = publicsId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getOrderSourceType() {
        return orderSourceType;
    }
    @Override
    protected String Url() {
        return ApiUrls.WalletApi.chargeWallet;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
