/*
 * Holds a totalCount int beside a list of ShopGoodsCommentsBean; the count is stored separately
 * and need not equal the list's size, for example 120 with 3 items.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ShopGoodsWareCommentsBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private int totalCount;
    private List<ShopGoodsCommentsBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ShopGoodsCommentsBean> getList() {
        return list;
    }

    public void setList(List<ShopGoodsCommentsBean> list) {
        this.list = list;
    }
}
