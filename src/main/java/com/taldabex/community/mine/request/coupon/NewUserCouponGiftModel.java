/*
 * Request model that binds new-user gift-pack coupons through the CouponApi bindCoupons endpoint;
 * callers set the coupon codes, the gift-pack flag and the member id, and Key() returns "noParser"
 * for the BaseBean result.
 */
package com.taldabex.community.mine.request.coupon;

import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Description ：领取新用户礼包优惠劵
 */

public class NewUserCouponGiftModel extends QDBaseDataModel<BaseBean> {
    /**
     * All three fields are Strings, isNewUserGiftPack included, and stay null until their setters
     * run; the only constructor sets none of them.
     */
    private String couponsCode;
    private String isNewUserGiftPack;
    private String memberId;

    public NewUserCouponGiftModel() {
        super();
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.CouponApi.bindCoupons;
    }

    public String getCouponsCode() {
        return couponsCode;
    }

    public String getIsNewUserGiftPack() {
        return isNewUserGiftPack;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setCouponsCode(String couponsCode) {
        this.couponsCode = couponsCode;
    }

    public void setIsNewUserGiftPack(String isNewUserGiftPack) {
        this.isNewUserGiftPack = isNewUserGiftPack;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    protected String Key() {
        return "noParser";
    }
}
