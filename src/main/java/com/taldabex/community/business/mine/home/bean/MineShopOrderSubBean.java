/*
 * Describes one sub-order of a shop order: the parent order code and the sub-order code, a ware
 * id, the goods name, description and marking name, a price held as text, the bought count, a
 * delivery type and the sku image addresses.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class MineShopOrderSubBean extends BaseBean {

    private String orderCode;
    private String subOrderCode;
    private String wareId;
    private String goodsName;
    private String goodsDesc;
    private String markingName;
    /**
     * Price is a String, so any sum or comparison needs parsing by the caller first, and parsing
     * fails on text that is not a number.
     */
    private String price;
    /**
     * buyNum is a boxed Integer and may be null, while deliveryType below is a primitive int that
     * reads 0 when never set.
     */
    private Integer buyNum;
    private int deliveryType;
    /**
     * Stored by reference and null until set.
     */
    private List<String> skuImgUrl;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSubOrderCode() {
        return subOrderCode;
    }

    public void setSubOrderCode(String subOrderCode) {
        this.subOrderCode = subOrderCode;
    }

    public String getWareId() {
        return wareId;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(Integer buyNum) {
        this.buyNum = buyNum;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public List<String> getSkuImgUrl() {
        return skuImgUrl;
    }

    public void setSkuImgUrl(List<String> skuImgUrl) {
        this.skuImgUrl = skuImgUrl;
    }

    public String getMarkingName() {
        return markingName;
    }

    public void setMarkingName(String markingName) {
        this.markingName = markingName;
    }
}
