/*
 * Holds one shop goods result, a sku id, name, image addresses, price and original price, each
 * with a plain getter and setter.
 */
package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class HomeSeekShopGoodsBean extends BaseBean {

    private String skuId;
    private String goodsName;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<String> goodsImg;
    /**
     * Both prices are Strings, so comparing them needs parsing first.
     */
    private String price;
    private String originalPrice;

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

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }
}
