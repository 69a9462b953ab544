/*
 * Holds one goods entry of the home page, a sku id, name, image addresses, price, two sell counts
 * and a marking name, all set and read through plain accessors.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class HomeGoodsBean extends BaseBean {

    private String skuId;
    private String goodsName;
    /**
     * A list of image addresses that is null until set; the getter returns the stored list rather
     * than a copy.
     */
    private List<String> goodsImg;
    /**
     * The price and both sell counts are Strings, so any numeric use needs parsing and a plan for
     * null or non-numeric text.
     */
    private String price;
    private String countWareSellNum;
    private String countSkuSellNum;
    private String markingName;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public List<String> getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(List<String> goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCountWareSellNum() {
        return countWareSellNum;
    }

    public void setCountWareSellNum(String countWareSellNum) {
        this.countWareSellNum = countWareSellNum;
    }

    public String getCountSkuSellNum() {
        return countSkuSellNum;
    }

    public void setCountSkuSellNum(String countSkuSellNum) {
        this.countSkuSellNum = countSkuSellNum;
    }

    public String getMarkingName() {
        return markingName;
    }

    public void setMarkingName(String markingName) {
        this.markingName = markingName;
    }
}
