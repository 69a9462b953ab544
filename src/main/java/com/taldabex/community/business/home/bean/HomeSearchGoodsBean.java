package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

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

    public static class GoodsList extends BaseBean {

        private String goodsName;
        private String markingName;
        private String price;
        private String countSkuSellNum;
        private List<String> goodsImg;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getMarkingName() {
            return markingName;
        }

        public void setMarkingName(String markingName) {
            this.markingName = markingName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCountSkuSellNum() {
            return countSkuSellNum;
        }

        public void setCountSkuSellNum(String countSkuSellNum) {
            this.countSkuSellNum = countSkuSellNum;
        }

        public List<String> getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(List<String> goodsImg) {
            this.goodsImg = goodsImg;
        }
    }
}
