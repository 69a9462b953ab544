/*
 * Carries the pricing and discount part of a pre-order: totals, the shipping fee and its notice,
 * the usable and unusable coupons, goods-level and order-level promotions, a coupon-code
 * promotion, group-buy info and the delivery addresses. All money values are Strings kept exactly
 * as they were set, and nothing here adds, formats or checks them. ShopPreOrderBean holds one
 * instance of this class as its entity.
 */
package com.taldabex.community.business.shop.bean;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.mine.home.bean.MineProjectAddressBean;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class ShopPreOrderBaseBean extends BaseBean {


    private static final long serialVersionUID = 1L;

    private MineAddresseeBean deliveryAddress;//物业收获地址
    private MineProjectAddressBean projectConcat;//物业配送信息

    /**
     * An int flag with no constants here; ShopMrxDrawAddressBean documents the field of the same
     * name as 0 for a single project address and 1 for more than one.
     */
    private int isMoreProjectAddr;
    /**
     * 是否可以使用满减优惠券
     */
    private boolean isCanUseCoupon;

    /**
     * 邮费
     */
    private String expressPrice;

    /**
     * 邮费说明
     */
    private Boolean isShowNotice;
    /**
     * Shown together with isShowNotice, which is a boxed Boolean and stays null until it is set.
     */
    private String notice;


    /**
     * 该订单可用的优惠券
     */
    private List<MineQdCouponBean> commonCoupons;
    /**
     * 该订单不可用的优惠券
     */
    private List<MineQdCouponBean> unavailableCommonCoupons;
    /**
     * 商品促销优惠
     */
    private List<ShopPromotionBean> goodsPromotiones;
    /**
     * 满减活动优惠
     */
    private List<ShopPromotionBean> orderPromotiones;
    /**
     * 优惠码(不能与别的优惠叠加)
     */
    private ShopPromotionBean couponCodePromotion;

    /**
     * 应付
     */
    private String shouldPay;

    /**
     * 优惠券优惠
     */
    private String totalCouponsPrice;

    /**
     * 总优惠
     */
    private String totalDiscountPrice;

    /**
     * 总计
     */
    private String totalPrice;

    /**
     * 预购买拼团信息
     */
    private SkuGrouponInfo groupon;

    /**
     * The usable and unusable coupon lists are separate fields that are set independently, so
     * nothing here stops one coupon from appearing in both.
     */
    public List<MineQdCouponBean> getCommonCoupons() {
        return commonCoupons;
    }

    /**
     * Per the field's note, the coupon-code promotion cannot be combined with other discounts;
     * this bean only stores it and does not enforce that rule.
     */
    public ShopPromotionBean getCouponCodePromotion() {
        return couponCodePromotion;
    }

    public MineAddresseeBean getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public List<ShopPromotionBean> getGoodsPromotiones() {
        return goodsPromotiones;
    }

    /**
     * Returns the group-buy info, whose status field says whether ordering may continue; it is
     * null until set.
     */
    public SkuGrouponInfo getGroupon() {
        return groupon;
    }

    public int getIsMoreProjectAddr() {
        return isMoreProjectAddr;
    }

    /**
     * Returns the boxed Boolean, so an unset value comes back as null, and unboxing it directly in
     * a condition would throw NullPointerException.
     */
    public Boolean getIsShowNotice() {
        return isShowNotice;
    }

    public String getNotice() {
        return notice;
    }

    public List<ShopPromotionBean> getOrderPromotiones() {
        return orderPromotiones;
    }

    public MineProjectAddressBean getProjectConcat() {
        return projectConcat;
    }

    /**
     * Returned as the String it was set with; any arithmetic must parse it first, and an empty or
     * non-numeric value fails at that parsing step.
     */
    public String getShouldPay() {
        return shouldPay;
    }

    public String getTotalCouponsPrice() {
        return totalCouponsPrice;
    }

    public String getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<MineQdCouponBean> getUnavailableCommonCoupons() {
        return unavailableCommonCoupons;
    }

    /**
     * A primitive boolean, so it reads false until setIsCanUseCoupon is called.
     */
    public boolean isCanUseCoupon() {
        return isCanUseCoupon;
    }

    public void setCommonCoupons(List<MineQdCouponBean> commonCoupons) {
        this.commonCoupons = commonCoupons;
    }

    public void setCouponCodePromotion(ShopPromotionBean couponCodePromotion) {
        this.couponCodePromotion = couponCodePromotion;
    }

    public void setDeliveryAddress(MineAddresseeBean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    public void setGoodsPromotiones(List<ShopPromotionBean> goodsPromotiones) {
        this.goodsPromotiones = goodsPromotiones;
    }

    public void setGroupon(SkuGrouponInfo groupon) {
        this.groupon = groupon;
    }

    public void setIsCanUseCoupon(boolean isCanUseCoupon) {
        this.isCanUseCoupon = isCanUseCoupon;
    }

    public void setIsMoreProjectAddr(int isMoreProjectAddr) {
        this.isMoreProjectAddr = isMoreProjectAddr;
    }

    public void setIsShowNotice(Boolean isShowNotice) {
        this.isShowNotice = isShowNotice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOrderPromotiones(List<ShopPromotionBean> orderPromotiones) {
        this.orderPromotiones = orderPromotiones;
    }

    public void setProjectConcat(MineProjectAddressBean projectConcat) {
        this.projectConcat = projectConcat;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public void setTotalCouponsPrice(String totalCouponsPrice) {
        this.totalCouponsPrice = totalCouponsPrice;
    }

    public void setTotalDiscountPrice(String totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnavailableCommonCoupons(List<MineQdCouponBean> unavailableCommonCoupons) {
        this.unavailableCommonCoupons = unavailableCommonCoupons;
    }
}
