/*
 * Holds the lookup for one SKU's detail. resetGoodsDetails sets the SKU and snapshots project and
 * member ids, Url selects the details endpoint, and Key supplies "data" to pair with the single
 * detail bean type.
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.business.shop.bean.ShopGoodsDetailDataBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.LegouApi;
import com.taldabex.community.session.cache.UserCache;

public class GoodsDetailModel extends QDBaseDataModel<ShopGoodsDetailDataBean> {

    private String skuId;

    private String projectId;

    private String memberId;

    @Override
    protected String Url() {
        return LegouApi.LegouGoodsApi.selGoodsDetails;
    }

    /**
     * projectId and memberId are both read from UserCache here, so a login or project change is
     * seen only after calling this again.
     */
    public void resetGoodsDetails(String skuId) {
        this.skuId = skuId;
        this.projectId = UserCache.getProjectId2();
        this.memberId = UserCache.getMemberIdString();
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
