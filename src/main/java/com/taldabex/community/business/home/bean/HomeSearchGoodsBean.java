package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.business.shop.bean.ShopGoodsInfoBean;

import java.util.List;

/**
 * The goods part of a home search answer: one page of goods and the total count.
 */
public class HomeSearchGoodsBean extends BaseBean {

    private int totalCount;
    private List<GoodsList> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<GoodsList> getList() {
        return list;
    }

    public void setList(List<GoodsList> list) {
        this.list = list;
    }

    /**
     * One goods row of the search: the shop's goods info, with the sold count of its sku.
     */
    public static class GoodsList extends ShopGoodsInfoBean {

        private String countSkuSellNum;

        public String getCountSkuSellNum() {
            return countSkuSellNum;
        }

        public void setCountSkuSellNum(String countSkuSellNum) {
            this.countSkuSellNum = countSkuSellNum;
        }
    }
}
