/*
 * Holds a goods query keyed by an array of SKU ids, with sort and paging. resetGoodsBySkuId is the
 * only writer: it stores the caller's values, fixes both platform fields and snapshots the project
 * id. Url points at the goods-by-id-array endpoint, and Key supplies "list" for the list result.
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.LegouApi;
import com.taldabex.community.session.cache.UserCache;

import java.util.List;

public class GoodsBySkuModel extends QDBaseDataModel<List<ShopGoodsInfoBean>> {
    /**
     * The caller's list reference is stored without a copy, so the caller's later edits to that
     * list show through here.
     */
    private List<String> skuIds;

    private int sortType;

    private int pageSize;

    private int pageNo;

    private String projectId;
    
    private String salePlatform;

    private String sellPlatform;

    @Override
    protected String Url() {
        return LegouApi.LegouGoodsApi.selGoodsByGoodIdArray;
    }

    /**
     * Both platform fields get the fixed string "1" on every reset and stay null before the first
     * one. projectId is read from UserCache at call time, not at construction.
     */
    public void resetGoodsBySkuId(List<String> skuIds, int sortType, int pageNo, int pageSize) {
        this.skuIds = skuIds;
        this.sortType = sortType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.salePlatform = "1";
        this.sellPlatform = "1";
        this.projectId = UserCache.getProjectId2();
    }

    /**
     * @return the skuIds
     */
    public List<String> getSkuIds() {
        return skuIds;
    }

    /**
     * @return the sortType
     */
    public int getSortType() {
        return sortType;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @return the pageNo
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * @return the projectId
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * @return the salePlatform
     */
    public String getSalePlatform() {
        return salePlatform;
    }

    /**
     * @return the sellPlatform
     */
    public String getSellPlatform() {
        return sellPlatform;
    }

    @Override
    protected String Key() {
        return "list";
    }

}
