/*
 * Request model that looks up one coupon by code on the couponByCode endpoint; the code comes from
 * the constructor or setter, Validate() rejects it when blank, and Key() returns "entity".
 */
package com.taldabex.community.mine.request.coupon;

import android.text.TextUtils;

import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：获取优惠券详情
 */

public class CouponDetailModel extends QDBaseDataModel<MineQdCouponBean> {

    @Override
    protected String Url() {
        return ApiUrls.MallApi.CouponApi.couponByCode;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this returns false both before any code is
     * set and for an empty one.
     */
    @Override
    protected boolean Validate() {
        return !TextUtils.isEmpty(couponCode);
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    private String couponCode;


    public CouponDetailModel() {
        super();
    }

    /**
     * Passing null or "" here is allowed but leaves Validate() returning false.
     */
    public CouponDetailModel(String couponCode) {
        super();
        this.couponCode = couponCode;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
