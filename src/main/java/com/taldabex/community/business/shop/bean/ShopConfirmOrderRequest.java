/*
 * Carries the parameters of an order confirmation request: the chosen address id, coupon codes, a
 * flag for whether the user picked coupons, an order source type, a display style and the list of
 * SKU entries. Each accessor reads or writes its field directly with no checks, so the int fields
 * read 0 and the address id and lists read null until they are set.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 确认订单请求bean
 */
public class ShopConfirmOrderRequest extends BaseBean {

    /**
     * 地址id
     */
    private String addrId;

    /**
     * 优惠码
     */
    private List<String> couponCodes;

    /**
     * 是否用户选择了优惠券:1是，0否（是否需要提供优惠券入参，如果没有此参数，默认给优惠券）
     */
    private int isUserChooseCoupon;

    /**
     * 下单序列号(正常购买的话传值即可，非正常购买类似于积分则不用传值)2:积分商品；和isZxs一起使用都是用户标识，最终打标的时候取最大值
     */
    private int orderSourceType;

    /**
     * 预下单样式 0:正常 1:信馆样式
     */
    private int showType;

    /**
     * sku & num list
     */
    private List<ShopSkuBean> skus;

    public String getAddrId() {
        return addrId;
    }

    public List<String> getCouponCodes() {
        return couponCodes;
    }

    public int getIsUserChooseCoupon() {
        return isUserChooseCoupon;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public int getShowType() {
        return showType;
    }

    public List<ShopSkuBean> getSkus() {
        return skus;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list also show up in
     * this request.
     */
    public void setCouponCodes(List<String> couponCodes) {
        this.couponCodes = couponCodes;
    }

    public void setIsUserChooseCoupon(int isUserChooseCoupon) {
        this.isUserChooseCoupon = isUserChooseCoupon;
    }

    public void setOrderSourceType(int orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSkus(List<ShopSkuBean> skus) {
        this.skus = skus;
    }
}
