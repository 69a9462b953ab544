/*
 * Holds a paged query for the buyers of one SKU. resetPurchaseUser sets all three fields, Url
 * selects the purchase-user endpoint, and Key supplies "list" for the buyer list.
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.business.shop.bean.ShopGoodsBuyUserBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.LegouApi;

import java.util.List;

public class PurchaseUserModel extends QDBaseDataModel<List<ShopGoodsBuyUserBean>> {

    private int pageNo;

    private int pageSize;

    private String skuId;

    @Override
    protected String Url() {
        return LegouApi.LegouGoodsApi.purchaseUser;
    }

    /**
     * Holds no project or member id; only the SKU and paging values given by the caller are kept.
     */
    public void resetPurchaseUser(String skuId, int pageNo, int pageSize) {
        this.skuId = skuId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * @return the pageNo
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @return the skuId
     */
    public String getSkuId() {
        return skuId;
    }

    @Override
    protected String Key() {
        return "list";
    }

}
