/*
 * Carries the query for one page of the users who bought a SKU: resetPurchaseUser sets the SKU,
 * page number and page size before each request, and the getters expose them to the base data
 * model, which this class tells its endpoint and result key.
 */
package com.taldabex.community.business.shop.webrequest.model;

import com.taldabex.community.business.shop.bean.ShopGoodsBuyUserBean;
import com.taldabex.community.constant.ApiUrls.LegouApi;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Paged list of the users who bought one SKU.
 */
public class PurchaseUserApi extends QDBaseDataModel<List<ShopGoodsBuyUserBean>> {
    private String skuId;
    private int pageNo;
    private int pageSize;

    @Override
    protected String Url() {
        return LegouApi.LegouGoodsApi.purchaseUser;
    }

    /**
     * Overwrites all three values together, so asking for the next page must pass the SKU and page
     * size again.
     */
    public void resetPurchaseUser(String skuId, int pageNo, int pageSize) {
        this.skuId = skuId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
