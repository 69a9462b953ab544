/*
 * Holds a paged comment-list query for one ware id. resetWareCommentList writes all three fields,
 * Url selects the comment-list endpoint, and Key supplies "list" for the comment beans.
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.business.shop.bean.ShopGoodsCommentsBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.LegouApi;

import java.util.List;

public class WareCommentListModel extends QDBaseDataModel<List<ShopGoodsCommentsBean>> {

    private String wareId;

    private int pageNo;

    private int pageSize;

    @Override
    protected String Url() {
        return LegouApi.LegouGoodsApi.wareCommentList;
    }

    /**
     * No UserCache values are read here; the ware id and paging come entirely from the caller and
     * are stored as given.
     */
    public void resetWareCommentList(String wareId, int pageNo, int pageSize) {
        this.wareId = wareId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * @return the wareId
     */
    public String getWareId() {
        return wareId;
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

    @Override
    protected String Key() {
        return "list";
    }

}
