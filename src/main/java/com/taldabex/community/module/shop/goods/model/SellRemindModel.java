/*
 * Holds a sell-reminder request for one SKU, typed to a plain BaseBean with Key "data".
 * resetSellRemind sets the SKU and snapshots member and project ids, and Url selects the
 * set-reminder endpoint.
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.LegouApi;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;

public class SellRemindModel extends QDBaseDataModel<BaseBean> {

    private String skuId;

    private String projectId;

    private String memberId;

    @Override
    protected String Url() {
        return LegouApi.LegouGoodsApi.setSellRemind;
    }

    /**
     * memberId and projectId come from UserCache at call time; a model reused after a login change
     * keeps the old ids until reset again.
     */
    public void resetSellRemind(String skuId) {
        this.skuId = skuId;
        this.memberId = UserCache.getMemberIdString();
        this.projectId = UserCache.getProjectId2();
    }

    /**
     * @return the skuId
     */
    public String getSkuId() {
        return skuId;
    }

    /**
     * @return the projectId
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * @return the memberId
     */
    public String getMemberId() {
        return memberId;
    }

    @Override
    protected String Key() {
        return "data";
    }

}
