/*
 * Holds one item of the city wide board: a sku id, name, a single image address, price, sell count
 * and skip model. All are Strings with plain getters and setters.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeCityWideItemBean extends BaseBean {

    private String skuId;
    private String goodsName;
    /**
     * A single String here, unlike the image lists of HomeGoodsBean and HomeSeekShopGoodsBean.
     */
    private String goodsImg;
    /**
     * Price and sell count are text, so numeric use needs parsing and handling of null.
     */
    private String price;
    private String sellCount;
    private String skipModel;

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

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
